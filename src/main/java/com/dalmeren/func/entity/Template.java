package com.dalmeren.func.entity;

/** The animation templates of the text video; the id selects the motion (see AnimeSettings). */
public enum Template {
    SLIDE_UP("上滑", 0),
    FLIP("翻转", 1),
    SCROLL("滚动", 2),
    TURN("转角", 3),
    ZOOM("缩放", 4),
    TYPEWRITER("打字", 5),
    REVEAL("擦除", 6),
    SPIN("旋转", 7);

    private final String name;
    private final int templateId;

    Template(String name, int templateId) {
        this.name = name;
        this.templateId = templateId;
    }

    public String getName() {
        return name;
    }

    public int getTemplateId() {
        return templateId;
    }
}
