/*
 * AppInfo extended with a list of AppChannel entries.
 */
package com.minovo.helper.model.pojo;

import java.util.List;

public class AppDetail extends AppInfo {

    public List<AppChannel> channel_apps;
}
