/*
 * Boots an embedded Tomcat bound to the loopback address. Its single root context holds a
 * DispatcherServlet that owns an annotation Spring context built from ExampleConfig. The main
 * thread then blocks until the server stops.
 */
package com.n3.ecs.example;

import java.io.File;
import java.nio.file.Files;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * Starts the example in embedded Tomcat on 127.0.0.1, port 8080 or the first argument.
 */
public class ExampleMain {

    public static void main(String[] args) throws Exception {
        // A non-numeric first argument makes parseInt throw before anything starts.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Tomcat tomcat = new Tomcat();
        // Each run gets a fresh temporary directory as Tomcat's base and the context's document
        // base. Nothing here deletes it on exit.
        File baseDir = Files.createTempDirectory("ecs-example").toFile();
        tomcat.setBaseDir(baseDir.getAbsolutePath());
        tomcat.setPort(port);
        tomcat.getConnector().setProperty("address", "127.0.0.1");

        AnnotationConfigWebApplicationContext spring = new AnnotationConfigWebApplicationContext();
        spring.register(ExampleConfig.class);
        // The empty path makes this the root context, so /jut/user and the other mappings are
        // served as written.
        Context context = tomcat.addContext("", baseDir.getAbsolutePath());
        // Load-on-startup 1 makes tomcat.start() initialize the servlet, and with it refresh the
        // Spring context, instead of waiting for the first request.
        Tomcat.addServlet(context, "dispatcher", new DispatcherServlet(spring)).setLoadOnStartup(1);
        context.addServletMappingDecoded("/", "dispatcher");

        tomcat.start();
        System.out.println("example listening on http://127.0.0.1:" + port);
        // Without await, main would return right after start.
        tomcat.getServer().await();
    }
}
