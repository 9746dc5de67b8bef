/*
 * Empty interface; Cocos2dxHelper stores one but calls nothing on it.
 */
package com.zalveren.cocos2dx;

public interface HelperListener {
}
