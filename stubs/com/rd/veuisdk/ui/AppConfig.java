// Stand-in for the RD video SDK (not served): the tool mode its editor opens in.
package com.rd.veuisdk.ui;

public class AppConfig {
    public enum ToolActionType {
        Normal, Mv, Music
    }

    public static ToolActionType toolActionType = ToolActionType.Normal;
    public static boolean isToolAction = false;
}
