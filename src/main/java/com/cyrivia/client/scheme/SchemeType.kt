/*
 * Lists scheme types with their string values. valuesByValue, filled once when the companion
 * initialises, lets callers look a type up by that string.
 */
package com.cyrivia.client.scheme

/**
 * 协议类型数据
 * @param value 协议数据值
 */
enum class SchemeType(@JvmField val value: String) {

    /**
     * 系统类
     */
    APP("APP"),

    /**
     * H5页面
     */
    H5("H5");

    companion object {

        /**
         * 类型映射
         */
        @JvmField
        val valuesByValue: MutableMap<String, SchemeType> = mutableMapOf()

        /**
         * 初始化静态数据
         */
        init {
            values().forEach {
                valuesByValue[it.value] = it
            }
        }

    }

}
