/*
 * Response carrying, under data, a script id and a string-to-string map of that script's options.
 */
package com.minovo.helper.model.response;

import java.util.HashMap;

public class ScriptInfoResp extends BaseResp2 {

    public ScriptData data;

    public static class ScriptData {
        public long script_id;
        public HashMap<String, String> script_options;// 脚本参数配置
    }
}
