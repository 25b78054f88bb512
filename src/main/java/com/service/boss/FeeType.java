/*
 * Declares four fee type constants with no fields or behavior.
 */
package com.service.boss;

public enum FeeType {
    ETCNone,
    EPkgfee,
    ERentfee,
    EMinifee;
}
