package com.welrarix.godu.gapi.mina.filter.admin;

import com.welrarix.godu.common.util.EncryptPwd;
import com.welrarix.godu.common.util.IoBufferUtil;
import com.welrarix.godu.common.util.IoSessionUtil;
import com.welrarix.godu.gapi.exception.GapiException;
import com.welrarix.godu.gapi.mina.filter.AGapiFilter;
import com.welrarix.godu.gapi.util.GapiIosessionUtils;
import com.welrarix.godu.gapi.util.GapiLogger;
import com.welrarix.godu.gapi.util.LogUtils;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;

/**
 * Filter to handle login on the admin port
 */
public class GoduAdminLoginFilter extends AGapiFilter{
	
	private final GapiLogger logger = 
		LogUtils.getLogger(this.getClass().getName());
	
	@Override
	public void exceptionCaught(NextFilter nextFilter, IoSession session, Throwable cause)
			throws Exception {
		// Errors are only logged here; they are not passed down the chain or rethrown.
		logger.error(cause.getMessage());
		cause.printStackTrace();
	}
	
	/**
	 * Prepare the private key for login.<br/>
	 * Private key is shown as follows:<br/>
	 * <table border="1">
	 *   <tr><td>TYPE</td><td>LENGTH</td><td>VALUE</td><td>TYPE</td></tr>
	 *   <tr><td>1B</td><td>1B</td><td>not a fixed value</td><td>1B</td></tr>
	 *   <tr><td>0xFE</td><td>length of value</td><td>encrypted content with user_role##password</td><td>0xFD</td></tr>
	 * </table>
	 *     
	 * @param pub_key The public key received from server
	 * @param userRole The user role inserted into the private key
	 * @return private key
	 * @throws GapiException If the public key is invalid.
	 */
	private byte[] make_private_key(IoBuffer pub_key, String userRole) throws GapiException{
		
		byte[] pub_arr = IoBufferUtil.printBuffer(pub_key);
		// The key must start with 0xFE, end with 0xFD and carry exactly three framing bytes around
		// the value, e.g. a 20-byte value gives a 23-byte key.
		if(pub_arr[0]!=(byte)0xFE || pub_arr[pub_arr.length-1]!=(byte)0xFD 
				|| (pub_arr[1]+3)!=pub_arr.length){
			logger.info("Invalid pub key received.");
			throw new GapiException("Invalid pub key received.");
		}
		
		//Trim and Decode public key
		byte[] encrypt_content = new byte[pub_arr[1]];
		System.arraycopy(pub_arr, 2, encrypt_content, 0, pub_arr[1]);
		EncryptPwd codec = new EncryptPwd();
		
		//Prepare private key
		byte[] plain_content = codec.DecodePwd(encrypt_content);
		//Add user role info into the plain content
		String digits10 = new String(plain_content).substring(0,10);
		// Only the first ten characters of the decoded content are kept.
		StringBuffer private_content = new StringBuffer(digits10);
		
		String userpwd = userRole + "##" + "1234";
		
		// Example: digits "0123456789" and role "r" give "012r##", then the password, then
		// "3456789".
		private_content.insert(3, userpwd);
		byte[] encrypt_private_content = codec.EncodePwd(private_content.toString().getBytes());
		
		byte[] private_key = new byte[encrypt_private_content.length + 3];
		private_key[0] = (byte)0xFE;
		// The reply uses the same framing as the public key: 0xFE, one length byte, the encoded
		// value, then 0xFD.
		private_key[1] = (byte)encrypt_private_content.length;
		private_key[private_key.length-1] = (byte)0xFD;
		
		for(int i=0; i<encrypt_private_content.length; i++)
			private_key[i+2] = encrypt_private_content[i];
		
		return private_key;
	}

	@Override
	public void messageReceived(NextFilter nextFilter, IoSession session,
			Object message) throws Exception {
		
		// Login runs as a per-session state machine: 101 takes the public key, 102 takes the
		// verify reply, 103 and 104 are end states, and any other nonzero status passes the
		// message on.
		Integer curStatus = (Integer)session.getAttribute("ADMIN_LOGIN_STATUS", 0);
		if(curStatus.equals(0)) {
			// A missing status reads as 0, and the message is dropped rather than buffered.
			logger.warn("Receive message faster than Set Login_Status Attribute!");
			return ;
		}else if(curStatus.equals(101)){
			//Receive public key, send private key.
			session.setAttribute("ADMIN_LOGIN_STATUS", 102);
			
			String user_role = (String)session.getAttribute("GODU_USER_ROLE");
			IoSessionUtil.sessionWrite(session, make_private_key((IoBuffer)message, user_role));
		}else if(curStatus.equals(102)){
			String verify_result = IoBufferUtil.ioBuffer2String((IoBuffer)message); 

			// Any reply containing "success" counts as a successful login.
			if(verify_result.indexOf("success")>=0){
				session.setAttribute("ADMIN_LOGIN_STATUS", 103);
				// The session is unlocked on both outcomes; only the status attribute tells them
				// apart.
				GapiIosessionUtils.unlockSession(session);
				logger.info("LOGIN OK ON ADMIN PORT.");
			}else{
				session.setAttribute("ADMIN_LOGIN_STATUS", 104);
				GapiIosessionUtils.unlockSession(session);
				logger.info("LOGIN FAILED ON ADMIN PORT.");
			}
		}else
			nextFilter.messageReceived(session, message);
	}

	@Override
	public void sessionOpened(NextFilter nextFilter, IoSession session)
			throws Exception {
		logger.setSession(session);		
		nextFilter.sessionOpened(session);
	}
	
	
}
