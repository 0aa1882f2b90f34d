package com.velnelin.cashmong.common;

/**
 * Transition kinds for activities. NONE means no animation is applied.
 */
public enum ActivityAnimation {
    /**
     * 적용안함
     */
    NONE,

    /**
     * 줌인
     */
    ZOOM_IN,

    /**
     * 줌아웃
     */
    ZOOM_OUT,

    /**
     * 왼쪽으로 들어오기
     */
    IN_LEFT,

    /**
     * 오른쪽으로 들어오기
     */
    IN_RIGHT,

    /**
     * 왼쪽으로 나가기
     */
    OUT_LEFT,

    /**
     * 오른쪽으로 나가기
     */
    OUT_RIGHT
}
