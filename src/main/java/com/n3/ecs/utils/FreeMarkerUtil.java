/*
 * Renders an in-memory template string with the given parameters. Each call builds a fresh
 * FreeMarker configuration and string loader, so templateName is registered only for that one
 * render.
 */
package com.n3.ecs.utils;

import freemarker.cache.StringTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Map;

public class FreeMarkerUtil {

    public static String packTemplate(Map<String,String> params,String templateName,String templateContent){
        Configuration cfg = new Configuration(Configuration.VERSION_2_3_23);
        StringTemplateLoader stringTemplateLoader = new StringTemplateLoader();
        stringTemplateLoader.putTemplate(templateName, templateContent);
        cfg.setTemplateLoader(stringTemplateLoader);

        StringWriter writer = new StringWriter();
        try {
            Template template = cfg.getTemplate(templateName, "utf-8");
            template.process(params, writer);
        } catch (IOException | TemplateException e) {
            // Errors are only printed, and the caller still gets whatever was written before the
            // failure, which may be an empty string.
            e.printStackTrace();
        }finally {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return writer.toString();
    }
}
