/*
 * Update trigger modes; UpdateTask acts only on AutoType and HandType.
 */
package cn.com.tc.assistant.service;

public enum UpdateType
{
    EveryDayType,

    AutoType,

    //手动调用检测更新
    HandType;
}
