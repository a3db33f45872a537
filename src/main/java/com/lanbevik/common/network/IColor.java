/*
 * Holds color values as hex strings; color_FF3gray duplicates gray3 and color_ff9gray duplicates
 * gray9, so editing one leaves its twin unchanged.
 */
package com.lanbevik.common.network;

public interface IColor {
    String color_FF3gray            ="#FF333333";
    String color_ff9gray            ="#FF999999";//时间
    String color_refresh            ="#ff6990";//刷新

    String gray3                    ="#FF333333";//三级字体
    String gray9                    ="#FF999999";//时间
    String pink                     ="#ffdd02";

    String subjectColor=        "#7D9EC0";


}
