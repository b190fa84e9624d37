package com.fentarex.cliped.basic.model.entity;

import java.util.List;

/**
 * A group of tools of the tool page (Gson bean).
 */
public class ToolDataBean {
    private String classifyName;
    private List<ToolBean> tools;

    public String getClassifyName() {
        return classifyName;
    }

    public List<ToolBean> getTools() {
        return tools;
    }
}
