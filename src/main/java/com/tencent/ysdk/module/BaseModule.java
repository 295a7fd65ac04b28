package com.tencent.ysdk.module;


/**
 * Base class of every SDK module that ModuleManager loads by class name. init() runs when the
 * module is loaded, start() in the test domain's self-check.
 */
public class BaseModule {
    /**
     * This is null until set; nothing in this class assigns it.
     */
    public String moduleName;

    public BaseModule() {
    }

    public void init() {
    }

    public void start() {
    }
}
