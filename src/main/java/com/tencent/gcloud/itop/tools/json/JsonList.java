package com.tencent.gcloud.itop.tools.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a list field of a JsonSerializable; the value is the full class name of its entries, which
 * are built from the JSON array's objects.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonList {
    /**
     * Loaded with Class.forName, so renaming the class means changing this value; the class needs
     * a public JSONObject constructor.
     */
    String value();
}
