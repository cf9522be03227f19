/*
 * Reads XML into JDOM Documents from the class path, a file or a string, queries them with XPath,
 * and prints or saves them. All three read methods share one SAXBuilder, set up once in the static
 * block with external entities turned off, and each one builds while holding the obj lock. Errors
 * are logged or printed and never thrown, so callers get null, or a string default, instead of an
 * exception.
 */
package com.welrarix.godu.common.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.jdom.xpath.XPath;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * XMLHelper
 */
public class XMLHelper {
	static Logger log = LoggerFactory.getLogger(XMLHelper.class);
	/**
	 * The builder is shared by all read methods. Each of them serializes access to it
	 * through obj.
	 */
	private static SAXBuilder builder = new SAXBuilder();
	private static XMLOutputter outputer = new XMLOutputter();
	private static Object obj = new Object();

	static {
		// 禁止解析外部实体
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	}

	/**
	 * 根据xpath表达式找到全部Element类型的元素
	 * 
	 * @param context
	 *            .
	 * @param xpath
	 *            .
	 * @return List .
	 */
	public static List<Element> findElement(Object context, String xpath) {
		try {
			// Returns null when the expression fails to evaluate.
			List<Element> nodes = XPath.selectNodes(context, xpath);
			return nodes;

		} catch (JDOMException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据xpath表达式找到第一个Element类型
	 * 
	 * @param context
	 * @param xpath
	 * @return Element .
	 */
	public static Element findFirstElement(Object context, String xpath) {
		try {
			Element node = (Element) XPath.selectSingleNode(context, xpath);
			return node;
		} catch (JDOMException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 返回路径所包含的值
	 * 
	 * @param doc
	 * @param xpath
	 * @return
	 */
	public static String getValueByXpath(Object doc, String xpath) {
		String value = null;
		try {
			// An element gives its trimmed text and an attribute its raw value. Any other node
			// type, or no match, leaves null.
			Object node = XPath.selectSingleNode(doc, xpath);
			if (node instanceof Element) {
				Element element = (Element) node;
				value = element.getTextTrim();
			} else if (node instanceof Attribute) {
				Attribute attribute = (Attribute) node;
				value = attribute.getValue();
			}
		} catch (JDOMException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**<格式化并打印XML>.
	 * @param doc .
	 * @return .
	 */
	public static String printXml(Document doc) {
		if(doc==null)return "";
		// The compact format collapses whitespace, and the indent adds two-space nesting back on
		// top of it. The encoding is written into the XML declaration of the returned string.
		Format format = Format.getCompactFormat();
		format.setEncoding("gb2312");
		format.setIndent("  ");
		XMLOutputter xmlOut = new XMLOutputter(format);
		String xml = xmlOut.outputString(doc);
		return xml;
	}

	/**
	 * Reads the file from ClassPath .
	 * 
	 * @param path
	 * @return Document xml
	 */
	public static Document readClassPathXml(String path) {
		InputStream in = null;
		in = ClassLoader.getSystemResourceAsStream(path);
		synchronized (obj) {
			try {
				return builder.build(in);
			} catch (Exception e) {
				return null;
			}
		}
	}

	/**
	 * Reads the file from localfile system .
	 * 
	 * @param filename
	 * @return Document
	 */
	public static Document readPluginXml(String filename) {
		Document doc = null;

		try {
			File file = new File(filename);
			// A missing file is only logged as a warning, and a parse error is logged. Both return
			// null.
			if (file.exists()) {
				synchronized (obj) {
					doc = builder.build(file);
				}
			} else {// 如果获取不到文件，
				log.warn("file not found:" + filename);
			}
		} catch (Exception e) {
			log.error("", e);
		}

		return doc;
	}

	public static Document readXmlString(String xmlString) {
		Document doc = null;
		synchronized (obj) {
			try {
				// Returns null after logging when the string is not well-formed XML.
				doc = builder.build(new StringReader(xmlString));
			} catch (Exception e) {
				log.error("", e);
			}
		}
		return doc;
	}

	/**
	 * Save the plugin file
	 * 
	 * @param filename
	 */
	public static void writePluginXml(String filename, Document doc) {
		try {
			File file = new File(filename);
			// Writes the file as GBK with the shared default-format outputter. The writer is
			// closed in finally even if output fails. Errors are printed and the method returns
			// normally.
			OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(
					file), "GBK");
			try {
				outputer.output(doc, writer);
			} finally {
				writer.close();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
