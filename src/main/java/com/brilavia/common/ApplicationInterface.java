/*
 * One getter; callers such as the tests cast the Application to this interface to use it.
 */
package com.brilavia.common;

import com.brilavia.common.model.ModuleSettings;

/**
 * Implemented by the application, so the module's screens can reach its settings.
 */
public interface ApplicationInterface {
    ModuleSettings getModuleSettings();
}
