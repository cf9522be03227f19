package com.huawei.nsm.cas.webservice.unmp.type;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>LoginCallResult complex type的 Java 类。
 * 
 * <p>以下模式片段指定包含在此类中的预期内容。
 * 
 * <pre>
 * &lt;complexType name="LoginCallResult"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="message" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="status" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *         &lt;element name="ticketGrantingTicket" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LoginCallResult", propOrder = {
    "message",
    "status",
    "ticketGrantingTicket"
})
public class LoginCallResult {

    // Shares the message QName with GrantCallResult and ValidateCallResult; ObjectFactory tells
    // them apart only by scope, so the scope must stay LoginCallResult.
    @XmlElementRef(name = "message", namespace = "http://type.unmp.webservice.cas.nsm.huawei.com", type = JAXBElement.class)
    protected JAXBElement<String> message;
    // The marshalled order comes from propOrder, not from field order, so moving fields changes
    // nothing, while editing propOrder reorders the XML sequence. Boxed, so it is null when the
    // element is absent.
    protected Integer status;
    @XmlElementRef(name = "ticketGrantingTicket", namespace = "http://type.unmp.webservice.cas.nsm.huawei.com", type = JAXBElement.class)
    protected JAXBElement<String> ticketGrantingTicket;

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
     * 获取ticketGrantingTicket属性的值。
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getTicketGrantingTicket() {
        // Null when the element was absent; a present but nil element gives a JAXBElement whose
        // getValue() is null.
        return ticketGrantingTicket;
    }

    /**
     * 设置ticketGrantingTicket属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setTicketGrantingTicket(JAXBElement<String> value) {
        this.ticketGrantingTicket = value;
    }

}
