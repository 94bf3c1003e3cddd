/*
 * Holds one SETTING row: its box name and video size strings.
 */
package com.tv.uuvideo.setting;

/**
 * 封装与数据库表相关的数据
 *
 */
public class SettingEntry {
    public String boxName;
    public String videoSize;

}
