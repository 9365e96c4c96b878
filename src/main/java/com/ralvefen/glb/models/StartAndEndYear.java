package com.ralvefen.glb.models;

/** 時間選擇器選出的起止年份 */
public class StartAndEndYear {
}
