/*
 * Three package-private constants with no fields or methods of their own.
 */
package com.service.boss;

enum BillState{
    ECURRENT,
    EOVERDUE,
    EAllTc,
}
