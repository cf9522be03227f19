package com.welrarix.godu.common.log;

import java.util.Properties;

import org.apache.log4j.LogManager;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.spi.LoggerRepository;

public class ExtendsPropertyConfigurator extends PropertyConfigurator {

    public void doConfigure(Properties configFileName, LoggerRepository hierarchy, int mode) {
        this.doConfigure(configFileName, hierarchy);
    }

    /**
     * Read configuration options from <code>properties</code>.
     * <p>
     * See {@link #doConfigure(String, LoggerRepository)} for the expected format.
     * 
     * @param configFilename
     *            the logging properties.
     */
    public static void configure(Properties configFilename) {
        new ExtendsPropertyConfigurator().doConfigure(configFilename, LogManager.getLoggerRepository(), 1);
    }

}
