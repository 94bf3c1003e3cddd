/*
 * Holds one SUGGEST row: its id, message text and position.
 */
package com.tv.uuvideo.suggest;

/**
 * 封装与数据库表相关的数据
 *
 */
public class SuggestEntry {
    public int id;
    public String msg;
    public int position;

}
