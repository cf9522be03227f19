package com.welrarix.godu.ne.handler.telnet;

import com.welrarix.godu.util.HexBinaryConverter;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.MessageEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles Telnet option negotiation data.
 */
public class TelnetParser4SSL extends TelnetParser {
    
    private final Logger logger = LoggerFactory.getLogger(getClass().getName());   
    
    //option negotiation --- 
    private enum States {
        INIT,
        RCVD_IAC, 
        RCVD_CMD, 
        RCVD_SUBOPT,
        SUBOPT_CONT;
    };
    /**
     * The state lives in the parser, so an IAC sequence split across two reads is still decoded.
     */
    private States curStatus = States.INIT;
    /**
     * Holds the bytes produced by the latest add call; recognizeMsg reads it right after each
     * call.
     */
    private volatile byte[] response;

    /**
     * Kind of result produced by parsing a single byte.
     */
    public static enum ReturnType {
        /**
         * the result is only a character which has been added to queue
         */
    	COMMON_CHAR,
    	/**
    	 * the result is the option negotiation response
    	 * and this response should be sent back to NE
    	 */
    	TEL_OPT_RESULT,
    	/**
    	 * the context has changed based on option negotiation type
    	 * this result do not need concerned
    	 */
    	TEL_OPT_CONT
    } 
    
    private byte command = 0;
    private byte option = 0;
    /**
     * Collects every negotiation reply from one message so they go out in a single write.
     */
    private final ChannelBuffer negotiationBuffer = ChannelBuffers.dynamicBuffer();
    
    /**
     * parse the response and then process in different way
     * different types:
     * Telnet option negotiation byte sequences, such as window size and
     * terminal type, they do not need to be appended on character sequence.
     * normal character sequence, put them on channel buffer
     */
    public void parse(ChannelHandlerContext ctx, MessageEvent e){
        ChannelBuffer bufRcvd = recognizeMsg(e);
        // Fires upstream only when common characters remain, so a packet with pure negotiation
        // raises no event.
        if (bufRcvd.readable()) {
            Channels.fireMessageReceived(ctx, bufRcvd);
        }
    }
    
    /**
     * Splits the received bytes into common characters and option negotiation
     * responses; the negotiation responses are written back to the channel.
     * @param e the received message event
     * @return the buffer holding the common characters
     */
    private ChannelBuffer recognizeMsg(MessageEvent e){
        ChannelBuffer m = (ChannelBuffer) e.getMessage();
        ChannelBuffer bufRcvd = ChannelBuffers.dynamicBuffer();
        for (; m.readable();) {
            byte b = m.readByte();
            ReturnType res = add(b, bufRcvd);
            switch (res) {
            case COMMON_CHAR:
                // A finished window-size sub-negotiation also returns COMMON_CHAR, so its
                // WIND_SIZE bytes land in the character output.
                if (response != null && response.length > 0) {
                    bufRcvd.writeBytes(response);
                }
                break;
            case TEL_OPT_RESULT:
                if (response != null && response.length > 0) {
                    negotiationBuffer.writeBytes(response);
                }
                break;
            case TEL_OPT_CONT:
                break;
            }
        }
        if(negotiationBuffer.readable()){
            e.getChannel().write(negotiationBuffer.copy());
            negotiationBuffer.clear();
            logger.debug("write to NE(OPT NEGO): " + HexBinaryConverter.printHexString(response));
        }
        return bufRcvd;
    }
    
    /**
     * Advances the option negotiation state machine by one byte.
     * @return the kind of result the byte produced
     */
    private ReturnType add(byte b, ChannelBuffer bufRcvd){
        switch(curStatus){
        case INIT:
            if(b == TelnetProtocolDefs.IAC){ //IAC
                curStatus = States.RCVD_IAC;
                return ReturnType.TEL_OPT_CONT;
            }else{
                response = new byte[]{b};
                return ReturnType.COMMON_CHAR;
            }
        case RCVD_IAC:
            this.command = b;
            if (command == TelnetProtocolDefs.IAC) { //IAC IAC is an escaped data byte 255, kept escaped for the user's telnet side
                curStatus = States.INIT;
                response = new byte[]{b, b};
                return ReturnType.COMMON_CHAR;
            }
            // SB (0xfa) starts a sub-negotiation. The next byte is the option, then data follows
            // until SE (0xf0).
            if (command == TelnetProtocolDefs.SB) { //SB
                curStatus = States.RCVD_SUBOPT;
            } else if (command >= TelnetProtocolDefs.WILL && command <= TelnetProtocolDefs.DONT) { //WILL, WONT, DO, DONT
                curStatus = States.RCVD_CMD;
            } else {
                curStatus = States.INIT;
            }
            return ReturnType.TEL_OPT_CONT;
        case RCVD_CMD:
            // The three-byte command IAC cmd option is complete. The reply is built now and the
            // state resets.
            this.option = b;
            curStatus = States.INIT;
            this.response = optNegResponse(bufRcvd);
            return ReturnType.TEL_OPT_RESULT;
        case RCVD_SUBOPT: 
            this.option = b;
            curStatus = States.SUBOPT_CONT;
            return ReturnType.TEL_OPT_CONT;
        case SUBOPT_CONT:
            // The sub-negotiation data bytes are skipped. Only the option code (0x18
            // TERMINAL-TYPE, 0x1f NAWS) decides the reply.
            if (b == TelnetProtocolDefs.SE) {
                curStatus = States.INIT;
                if(option == TelnetProtocolDefs.TERMTYPE){
                    this.response = TelnetProtocolDefs.ANSI;
                    return ReturnType.TEL_OPT_RESULT;
                }else if(option == TelnetProtocolDefs.NAWS){
                    this.response = TelnetProtocolDefs.WIND_SIZE;
                    return ReturnType.COMMON_CHAR;
                }else {
                    logger.warn("Unsupported sub-option negotiation type: " + option + ". This negotiation is ignored!");
                }
                return ReturnType.TEL_OPT_CONT;
            }else{
                return ReturnType.TEL_OPT_CONT;
            }
        default:
            return null;
        }
    }
    
    /**
     * Builds the reply to the received option negotiation command.
     * 
     * @return the bytes to send back
     */
    private byte[] optNegResponse(ChannelBuffer bufRcvd) {
        byte resCmd = 0;
        // Refuse by default: WILL/WONT get DONT and DO/DONT get WONT. The exceptions are remote
        // ECHO and SUPPRESS-GO-AHEAD, which are accepted, and TERMINAL-TYPE and remote flow control
        // (option 33, RFC 1372), which are answered with WILL.
        switch(command){
        case TelnetProtocolDefs.WILL: //-5
            resCmd = TelnetProtocolDefs.DONT; //-2
            if(option == TelnetProtocolDefs.SGA){ //SUPPRESS-GO-AHEAD 
            	resCmd = TelnetProtocolDefs.DO; //-3
            }
            if(option == TelnetProtocolDefs.ECHO){ //ECHO
                resCmd = TelnetProtocolDefs.DO; //-3
            }
            break;
        case TelnetProtocolDefs.WONT: //-4
            resCmd = TelnetProtocolDefs.DONT; //-2
            break;
        case TelnetProtocolDefs.DO: //-3
            resCmd = TelnetProtocolDefs.WONT; //-4
            if(option == TelnetProtocolDefs.TERMTYPE){ //WILL-TERMINAL-TYPE
                resCmd = TelnetProtocolDefs.WILL; //-5
            }
            if(option == TelnetProtocolDefs.RFC){ //WILL-REMOTE-FLOW-CONTROL
                resCmd = TelnetProtocolDefs.WILL; //-5
            }
            break;
        case TelnetProtocolDefs.DONT: //-2 
            resCmd = TelnetProtocolDefs.WONT; //-4
            break;
        default:
            break;
        }
        // DO NAWS is answered with the prepared SET_WIN_SIZE sequence instead of the three-byte
        // reply.
        if (command == TelnetProtocolDefs.DO && option == TelnetProtocolDefs.NAWS) { // -3
            return TelnetProtocolDefs.SET_WIN_SIZE;
        }
        // Example: IAC WILL ECHO (ff fb 01) yields ff fd 01, which is IAC DO ECHO.
        byte[] result = new byte[]{TelnetProtocolDefs.IAC, resCmd, option};
        return result;
    }
    
}
