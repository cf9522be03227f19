package com.welrarix.godu.ne.handler.telnet;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.MessageEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 解析Telnet
 * 
 *  可以单独作为一个状态机来使用，不依赖TelnetClientHandler
 */
public class TelnetParser {
	
	private final Logger logger = LoggerFactory.getLogger(getClass().getName());


	/**
	 * Parser state persists between messages, so a command split across two packets is still
	 * decoded. Each TelnetClientHandler owns one parser, so each connection has its own state.
	 */
	private enum States {
		INIT, RCVD_IAC, // waiting for telnet option command
		RCVD_CMD, // got the command
		RCVD_SUBOPT, // has received suboption
		SUBOPT_CONT; // subsequent parts of suboption
	}
	
	/**
	 * 当前状态
	 * 
	 */
	private States curStatus = States.INIT;	
	
	
	/**
	 * 处理完TEL协商后，生成响应的应答码，
	 * 
	 *  动态变化，因为从客户端收到指令，需要给予相应的响应
	 * 
	 */
	private volatile byte[] response;

	
	
	/**
	 * 单个字节解析后的结果类型：普通数据、协商应答、协商尚未结束
	 * 
	 */
	public static enum ReturnType {
		COMMON_CHAR,
		TEL_OPT_RESULT,
		TEL_OPT_CONT
	}
	
	/**
	 * 解码第一阶段，
	 * 
	 *  该标识代表当前的telnet指令编码，如-1代表IAC，-2代表DONT,-3代表DO、-4代表WONT,-5WILL
	 */
	private byte command = 0;
	
	/**
	 * 解码第二阶段，表示 WILL，WON'T，DO，DON'T 所商榷的具体选项
	 * 
	 */
	private byte option = 0;

	//储存telnet协商所使用的buffer
	private final ChannelBuffer negotiationBuffer = ChannelBuffers.dynamicBuffer();
	
	
	/**
	 * 解析来自客户端的消息，然后将转码后的消息发送回去，或去其余handler
	 * 
	 */
	public void parse(ChannelHandlerContext ctx, MessageEvent e) {
		// A message holding only negotiation bytes leaves bufRcvd empty and is not passed on.
		ChannelBuffer bufRcvd = recognizeMsg(e);
		if(bufRcvd.readable()){
			Channels.fireMessageReceived(ctx, bufRcvd);
		}
	}
	
	
	

	/**
	 * 对发来的信息进行相应的解析
	 * 
	 */
	private ChannelBuffer recognizeMsg(MessageEvent e){
		// Expects raw bytes as a ChannelBuffer. Any other message type fails this cast.
		ChannelBuffer m = (ChannelBuffer) e.getMessage(); 
		/**
		 * 本次传来message ，在经过telnet解析后剩余的信息（去掉option，剩下输入流等）
		 */
		ChannelBuffer bufRcvd = ChannelBuffers.dynamicBuffer();
		while(m.readable()){
			ReturnType res = add(m.readByte(), bufRcvd);
			// COMMON_CHAR bytes go downstream in bufRcvd. TEL_OPT_RESULT bytes collect in
			// negotiationBuffer and are written back to the peer. add() sets response before
			// returning either type, so a stale value is never used.
			switch (res) {
			case COMMON_CHAR:
				//如果得到的是普通字符或子协商应答，那么就放入剩余的信息中
				if(response != null && response.length > 0)
					bufRcvd.writeBytes(response);
				break;
			case TEL_OPT_RESULT:
				if(response != null && response.length > 0)
					negotiationBuffer.writeBytes(response);
				break;
			case TEL_OPT_CONT:
				break;
			}
		}
		
		// All replies produced by one message go out in a single write.
		if(negotiationBuffer.readable()){
			e.getChannel().write(negotiationBuffer.copy());
			negotiationBuffer.clear();
		}
		return bufRcvd;
	}
	
	/**
	 * Telnet protocol fields
	 *
	 * IAC command <TEL_OPT>
	 *
	 #
	 Name	Decimal	Command name
	 SE  240	 End of subnegotiation parameters.
	 NOP 241	 No operation.
	 Data Mark 242	 The data stream portion of a Synch. This should always be accompanied by a TCP Urgent notification.
	 Break 243	 NVT character BRK.
	 Interrupt Process 244	 The function IP.
	 Abort output 245	 The function AO.
	 Are You There 246	 The function AYT.
	 Erase character 247	 The function EC.
	 Erase Line 248	 The function EL.
	 Go ahead 249	 The GA signal.
	 SB 250	 Indicates that what follows is subnegotiation of the indicated option.
	 WILL 251	 Indicates the desire to begin performing, or confirmation that you are now performing, the indicated option.
	 WON'T 252	 Indicates the refusal to perform, or continue performing, the indicated option.
	 DO 253	 Indicates the request that the other party perform, or confirmation that you are expecting the other party to perform, the indicated option.
	 DON'T 254	 Indicates the demand that the other party stop performing, or confirmation that you are no longer expecting the other party to perform, the indicated option.
	 IAC 255	 Interpret as command
	 #
	 *
	 */

	/*
	 * 按状态机逐字节解析
	 */
	private ReturnType add(byte b, ChannelBuffer bufRcvd) {
		
		switch(curStatus) {
		case INIT:
			//如果开头不是telnet协商里的IAC
			if (b != TelnetProtocolDefs.IAC) {
				response = new byte[]{b};
				return ReturnType.COMMON_CHAR;
			}
			
			curStatus = States.RCVD_IAC;
			return ReturnType.TEL_OPT_CONT;
			
			
		case RCVD_IAC:
			
			command = b;
			// SB (250) starts sub-option parsing. WILL, WONT, DO and DONT are followed by one
			// option byte. IAC IAC is an escaped 0xFF data byte; other commands carry no option.
			if (command == TelnetProtocolDefs.SB) {
				curStatus = States.RCVD_SUBOPT;
			} else if (command == TelnetProtocolDefs.IAC) {
				// The data byte stays escaped, since the user side is telnet too.
				curStatus = States.INIT;
				response = new byte[]{b, b};
				return ReturnType.COMMON_CHAR;
			} else if (command >= TelnetProtocolDefs.WILL && command <= TelnetProtocolDefs.DONT) {
				curStatus = States.RCVD_CMD;
			} else {
				curStatus = States.INIT;
			}
			
			return ReturnType.TEL_OPT_CONT;
			
            //DO 253：Indicates the request that the other party perform, or confirmation that you are expecting the other party to perform, the indicated option. 
            //WONT 252：Indicates the refusal to perform, or continue performing, the indicated option.
            //WILL 251：Indicates the desire to begin performing, or confirmation that you are now performing, the indicated option.
            //DONT 254：Indicates the demand that the other party stop performing, or confirmation that you are no longer expecting the other party to perform, the indicated option.
		case RCVD_CMD:
			option = b;
			curStatus = States.INIT;
			response = optNegResponse(bufRcvd);
			return ReturnType.TEL_OPT_RESULT;
			
		case RCVD_SUBOPT:
			option = b;
			curStatus = States.SUBOPT_CONT;
			return ReturnType.TEL_OPT_CONT;
		// Sub-option payload bytes are dropped. Only the closing SE (240) can produce output.
		case SUBOPT_CONT:
			// check for end of suboption
			if (b == TelnetProtocolDefs.SE) {
				curStatus = States.INIT;
				
				// For TERMTYPE and NAWS the reply is returned as COMMON_CHAR, so it travels
				// downstream in bufRcvd rather than being written back here.
				if(option == TelnetProtocolDefs.TERMTYPE){
					response = TelnetProtocolDefs.BEGIN_TTY_SUB;
					return ReturnType.COMMON_CHAR;
				}
				
				if(option == TelnetProtocolDefs.NAWS){
					response = TelnetProtocolDefs.WIND_SIZE;
					return ReturnType.COMMON_CHAR;
				}
				
				logger.warn("Unsupported sub-option negotiation type: " + option + ". This negotiation is ignored!" );
				return ReturnType.TEL_OPT_CONT;
			} else{
				return ReturnType.TEL_OPT_CONT;
			}
			
		// All five states are handled above, so this is not reached.
		default:
			return null;
		}
	}



	/**
	 * Formats a valid negotiation response based on the parsed option and command.
	 *
	 *
	 * @return a byte array containing the negotiation response.
	 */
	private byte[] optNegResponse(ChannelBuffer bufRcvd) {
		// resCmd stays 0 for any command other than WILL, WONT, DO or DONT, giving the reply {IAC,
		// 0, option}.
		byte resCmd = 0;
		switch (command) {
		// Everything offered is refused except SGA and ECHO. For example, WILL ECHO (251, 1)
		// yields 255 253 1.
		case TelnetProtocolDefs.WILL:
			resCmd = TelnetProtocolDefs.DONT;
			if(option == TelnetProtocolDefs.SGA)
				resCmd = TelnetProtocolDefs.DO;
			if(option == TelnetProtocolDefs.ECHO)
				resCmd = TelnetProtocolDefs.DO;
			break;
		case TelnetProtocolDefs.WONT:
			resCmd = TelnetProtocolDefs.DONT;
			break;
		// Requests are declined except RFC (33). TERMTYPE and NAWS instead write fixed bytes into
		// bufRcvd and return an empty reply, which recognizeMsg skips.
		case TelnetProtocolDefs.DO:
			resCmd = TelnetProtocolDefs.WONT;
			if(option == TelnetProtocolDefs.RFC)
				resCmd = TelnetProtocolDefs.WILL;
			
			if(option == TelnetProtocolDefs.TERMTYPE){
				bufRcvd.writeBytes(TelnetProtocolDefs.DO_TERMTYPE);
				return new byte[0];
			}
			
			if(option == TelnetProtocolDefs.NAWS){
				bufRcvd.writeBytes(TelnetProtocolDefs.WIND_SIZE);
				return new byte[0];
			}
			break;
		case TelnetProtocolDefs.DONT:
			resCmd = TelnetProtocolDefs.WONT;
			break;
		default:
			break;
		}
		
		if(command == TelnetProtocolDefs.DO && option == TelnetProtocolDefs.NAWS){
			return new byte[0];
		}
			
		byte[] result = { TelnetProtocolDefs.IAC, resCmd, option};
		return result;
	}
}
