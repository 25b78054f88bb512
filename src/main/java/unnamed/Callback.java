/*
 * Names three callback kinds; per its comment, the last is for tips.
 */
package unnamed;

public enum Callback
{
    newsType,
    updataType,
    //提示
    tcTipTYpe;
    
}
