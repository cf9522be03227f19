package com.welrarix.godu.rs.webService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.welrarix.godu.rs.pojo.Account4A;
import com.welrarix.godu.rs.pojo.Account4ABatch;

import java.util.List;

import org.junit.Test;

/** The 4A answers as Info4AUtil reads them: results other than 1 and missing fields. */
public class Info4AUtilTest {

	@Test
	public void batchAnswerKeepsOnlyResultOne() {
		List<Account4ABatch> list = Info4AUtil.parseBatchAccount("<resource><resid>GODU</resid>"
				+ "<account><result>0</result><resultmsg>no such account</resultmsg><servicename>S1</servicename></account>"
				+ "<account><servicename>S2</servicename><password>p2</password></account>"
				+ "<account><result>1</result><servicename>S3</servicename><accountname>u3</accountname>"
				+ "<password>p3</password></account></resource>");
		assertEquals(1, list.size());
		Account4ABatch acc = list.get(0);
		assertEquals("S3", acc.getServicename());
		assertEquals("p3", acc.getPassword());
		assertNull(acc.getKey());
		assertNull(acc.getEncrypted());
	}

	@Test
	public void missingFieldsReadAsNull() {
		Account4A acc = Info4AUtil.parseAccount("<resource><account><password>p1</password></account></resource>");
		assertEquals("p1", acc.getPassword());
		assertNull(acc.getKey());
		assertNull(acc.getEncrypted());
		// an answer that can't be parsed gives no account, so the caller keeps the password it has
		assertThrows(IllegalArgumentException.class, () -> Info4AUtil.parseAccount("<resource>"));
		assertEquals(0, Info4AUtil.parseBatchAccount("not xml").size());
	}
}
