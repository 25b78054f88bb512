/*
 * A final class with no members beyond the default constructor.
 */
package com.service.boss;

public final class EmptyHolder {
}
