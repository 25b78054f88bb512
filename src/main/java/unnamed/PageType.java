/*
 * Six constants name the kinds of page, from the home page to a catch-all OTHER.
 */
package unnamed;

public enum PageType
{
    HOME, CALL, NET, SMS, BUSINESSHALL, OTHER
}
