/*
 * Groups of contact rules; the classifier treats family and group alike and tests other
 * separately.
 */
package com.service.boss;

public enum ContactGroupType {
 family,
 group,
 other
}
