/*
 * Builds request objects that pair a method name with a Parameter holding an app id, an optional
 * action and a list of product ids. Every constructor is private, so both types are created only
 * through their static factories, and all fields are final references set once at construction.
 */
package com.lanrato.riversdk.functions.onestore.billing.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求命令对象
 * Description: 请求命令对象，其中包含命令的名称和参数
 */
public class CommandRequest {

    public final String method;

    public final Parameter param;


    private CommandRequest(String method, Parameter param){
        this.method = method;
        this.param = param;
    }

    public static CommandRequest makeRequest(String method, Parameter param){
        return new CommandRequest(method,param);
    }


    public static class Parameter{

        public final String appid;

        /**
         * Filled once in the constructor, in argument order; duplicates and null elements are
         * kept, and a null or empty pids array leaves the list empty.
         */
        public final List<String> product_id = new ArrayList<>();

        public final String action;

        private Parameter(String appid,String action,String... pids){
            this.appid = appid;
            this.action = action;

            if(pids != null){
                for(String arg:pids){
                    product_id.add(arg);
                }
            }
        }
        private Parameter(String appid,String... pids){
            this.appid = appid;
            this.action = null;

            if(pids != null){
                for(String arg:pids){
                    product_id.add(arg);
                }
            }
        }

        /**
         * Overload resolution decides which factory runs: makeParam("app", "buy", "p1") binds here
         * because the other overload takes a plain array, so "buy" becomes a product id and action
         * stays null; makeParam("app", "buy", new String[]{"p1"}) reaches the action overload
         * instead.
         */
        public static Parameter makeParam(String appid,String... pids){
            return new Parameter(appid,pids);
        }

        public static Parameter makeParam(String appid,String action,String[] pids){
            return new Parameter(appid,action,pids);
        }
    }
}
