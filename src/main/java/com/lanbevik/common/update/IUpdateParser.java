/*
 * Turns the raw text of a check response into UpdateInfo, and signals a parse failure by throwing.
 */
package com.lanbevik.common.update;

/**
 * 新版本信息解析类，根据不同的新版本信息格式，用户可自定义实现该类，完成新版本信息的解析
 * <p/>
 * */
public interface IUpdateParser {

    UpdateInfo parse(String source) throws Exception;
}
