package com.huawei.nsm.cas.webservice.unmp.type;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>ValidateCallResult complex type的 Java 类。
 * 
 * <p>以下模式片段指定包含在此类中的预期内容。
 * 
 * <pre>
 * &lt;complexType name="ValidateCallResult"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="authenticatedDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/&gt;
 *         &lt;element name="fromNewLogin" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="message" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="service" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="status" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *         &lt;element name="username" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValidateCallResult", propOrder = {
    "authenticatedDate",
    "fromNewLogin",
    "message",
    "service",
    "status",
    "username"
})
public class ValidateCallResult {

    // @XmlSchemaType fixes the lexical form as xs:dateTime. XMLGregorianCalendar leaves the
    // timezone undefined when the sender gave none, so comparisons with local time must check it.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar authenticatedDate;
    // Boxed, so it is null when fromNewLogin is absent, and isFromNewLogin returns that null; test
    // it before using it in a condition.
    protected Boolean fromNewLogin;
    @XmlElementRef(name = "message", namespace = "http://type.unmp.webservice.cas.nsm.huawei.com", type = JAXBElement.class)
    protected JAXBElement<String> message;
    // service and username are JAXBElement so that absent and nil stay distinct; their scoped
    // declarations are in ObjectFactory.
    @XmlElementRef(name = "service", namespace = "http://type.unmp.webservice.cas.nsm.huawei.com", type = JAXBElement.class)
    protected JAXBElement<String> service;
    // Null when absent, as in the other result types, and unboxing without a check throws
    // NullPointerException.
    protected Integer status;
    // username shares its QName with UsernamePasswordCredentials; only the ObjectFactory scope
    // ties this one to ValidateCallResult.
    @XmlElementRef(name = "username", namespace = "http://type.unmp.webservice.cas.nsm.huawei.com", type = JAXBElement.class)
    protected JAXBElement<String> username;

    /**
     * 获取authenticatedDate属性的值。
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getAuthenticatedDate() {
        return authenticatedDate;
    }

    /**
     * 设置authenticatedDate属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setAuthenticatedDate(XMLGregorianCalendar value) {
        this.authenticatedDate = value;
    }

    /**
     * 获取fromNewLogin属性的值。
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isFromNewLogin() {
        // Uses the is prefix although the type is Boolean; it can return null, so
        // Boolean.TRUE.equals(...) avoids an unboxing failure.
        return fromNewLogin;
    }

    /**
     * 设置fromNewLogin属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setFromNewLogin(Boolean value) {
        this.fromNewLogin = value;
    }

    /**
     * 获取message属性的值。
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getMessage() {
        return message;
    }

    /**
     * 设置message属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setMessage(JAXBElement<String> value) {
        this.message = value;
    }

    /**
     * 获取service属性的值。
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getService() {
        return service;
    }

    /**
     * 设置service属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setService(JAXBElement<String> value) {
        this.service = value;
    }

    /**
     * 获取status属性的值。
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * 设置status属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setStatus(Integer value) {
        this.status = value;
    }

    /**
     * 获取username属性的值。
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getUsername() {
        // Null when the element was absent; otherwise unwrap with getValue(), which is null for a
        // nil element.
        return username;
    }

    /**
     * 设置username属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setUsername(JAXBElement<String> value) {
        this.username = value;
    }

}
