/*
 * Lists seven constants that name dialog kinds; nothing here gives them behavior.
 */
package com.tortero.store.presentation.view.widgets.dialog;

/**
 * dialog样式. 
 */
public enum DialogStyle {

    LOGIN, REGIST, MODIFY_ICON, MODIFY_NICKNAME, MODIFY_SEX,DEL_PUBVIDEO,DEL_UNPUBVIDEO

}
