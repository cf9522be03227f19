/*
 * Command handlers take the client channel and raw command line, and return reply text.
 */
package com.welrarix.godu.command;

import org.jboss.netty.channel.Channel;

public interface ICommand
{
    /**
     * 功能:处理command
     */
    String processCommand(Channel channel, String cmd);
}
