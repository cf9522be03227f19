package com.huawei.nsm.cas.webservice.unmp.type;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.huawei.nsm.cas.webservice.unmp.type package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _AppInfoName_QNAME = new QName("http://type.unmp.webservice.cas.nsm.huawei.com", "name");
    private final static QName _AppInfoPort_QNAME = new QName("http://type.unmp.webservice.cas.nsm.huawei.com", "port");
    private final static QName _AppInfoId_QNAME = new QName("http://type.unmp.webservice.cas.nsm.huawei.com", "id");
    private final static QName _AppInfoHost_QNAME = new QName("http://type.unmp.webservice.cas.nsm.huawei.com", "host");
    private final static QName _AppInfoDesc_QNAME = new QName("http://type.unmp.webservice.cas.nsm.huawei.com", "desc");
    /**
     * Also used for ValidateCallResult.username, so a change here affects both types.
     */
    private final static QName _UsernamePasswordCredentialsUsername_QNAME = new QName("http://type.unmp.webservice.cas.nsm.huawei.com", "username");
    private final static QName _UsernamePasswordCredentialsPassword_QNAME = new QName("http://type.unmp.webservice.cas.nsm.huawei.com", "password");
    private final static QName _GrantCallResultServiceTicket_QNAME = new QName("http://type.unmp.webservice.cas.nsm.huawei.com", "serviceTicket");
    /**
     * One QName serves the message element of GrantCallResult, LoginCallResult and
     * ValidateCallResult, so editing it renames message in all three.
     */
    private final static QName _GrantCallResultMessage_QNAME = new QName("http://type.unmp.webservice.cas.nsm.huawei.com", "message");
    private final static QName _LoginCallResultTicketGrantingTicket_QNAME = new QName("http://type.unmp.webservice.cas.nsm.huawei.com", "ticketGrantingTicket");
    private final static QName _ValidateCallResultService_QNAME = new QName("http://type.unmp.webservice.cas.nsm.huawei.com", "service");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.huawei.nsm.cas.webservice.unmp.type
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link UsernamePasswordCredentials }
     * 
     */
    public UsernamePasswordCredentials createUsernamePasswordCredentials() {
        // The returned objects start with every field null, so marshalling one unchanged writes
        // none of its optional elements.
        return new UsernamePasswordCredentials();
    }

    /**
     * Create an instance of {@link LoginCallResult }
     * 
     */
    public LoginCallResult createLoginCallResult() {
        return new LoginCallResult();
    }

    /**
     * Create an instance of {@link ValidateCallResult }
     * 
     */
    public ValidateCallResult createValidateCallResult() {
        return new ValidateCallResult();
    }

    /**
     * Create an instance of {@link AppInfo }
     * 
     */
    public AppInfo createAppInfo() {
        return new AppInfo();
    }

    /**
     * Create an instance of {@link GrantCallResult }
     * 
     */
    public GrantCallResult createGrantCallResult() {
        return new GrantCallResult();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://type.unmp.webservice.cas.nsm.huawei.com", name = "name", scope = AppInfo.class)
    public JAXBElement<String> createAppInfoName(String value) {
        // The scope argument limits this declaration to name inside AppInfo; the same local name
        // in another type needs its own scoped declaration. A null value still yields an element,
        // written as nil.
        return new JAXBElement<String>(_AppInfoName_QNAME, String.class, AppInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://type.unmp.webservice.cas.nsm.huawei.com", name = "port", scope = AppInfo.class)
    public JAXBElement<String> createAppInfoPort(String value) {
        return new JAXBElement<String>(_AppInfoPort_QNAME, String.class, AppInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://type.unmp.webservice.cas.nsm.huawei.com", name = "id", scope = AppInfo.class)
    public JAXBElement<String> createAppInfoId(String value) {
        return new JAXBElement<String>(_AppInfoId_QNAME, String.class, AppInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://type.unmp.webservice.cas.nsm.huawei.com", name = "host", scope = AppInfo.class)
    public JAXBElement<String> createAppInfoHost(String value) {
        return new JAXBElement<String>(_AppInfoHost_QNAME, String.class, AppInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://type.unmp.webservice.cas.nsm.huawei.com", name = "desc", scope = AppInfo.class)
    public JAXBElement<String> createAppInfoDesc(String value) {
        return new JAXBElement<String>(_AppInfoDesc_QNAME, String.class, AppInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://type.unmp.webservice.cas.nsm.huawei.com", name = "username", scope = UsernamePasswordCredentials.class)
    public JAXBElement<String> createUsernamePasswordCredentialsUsername(String value) {
        // Wrap credentials through these methods so the element name and scope match
        // UsernamePasswordCredentials; a JAXBElement made with another QName would marshal under
        // that other name.
        return new JAXBElement<String>(_UsernamePasswordCredentialsUsername_QNAME, String.class, UsernamePasswordCredentials.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://type.unmp.webservice.cas.nsm.huawei.com", name = "password", scope = UsernamePasswordCredentials.class)
    public JAXBElement<String> createUsernamePasswordCredentialsPassword(String value) {
        // A null password produces an element marked nil rather than omitting it; set the field
        // itself to null to leave password out.
        return new JAXBElement<String>(_UsernamePasswordCredentialsPassword_QNAME, String.class, UsernamePasswordCredentials.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://type.unmp.webservice.cas.nsm.huawei.com", name = "serviceTicket", scope = GrantCallResult.class)
    public JAXBElement<String> createGrantCallResultServiceTicket(String value) {
        return new JAXBElement<String>(_GrantCallResultServiceTicket_QNAME, String.class, GrantCallResult.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://type.unmp.webservice.cas.nsm.huawei.com", name = "message", scope = GrantCallResult.class)
    public JAXBElement<String> createGrantCallResultMessage(String value) {
        return new JAXBElement<String>(_GrantCallResultMessage_QNAME, String.class, GrantCallResult.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://type.unmp.webservice.cas.nsm.huawei.com", name = "message", scope = LoginCallResult.class)
    public JAXBElement<String> createLoginCallResultMessage(String value) {
        // Reuses the GrantCallResult message QName; the LoginCallResult scope keeps it apart from
        // the other message declarations.
        return new JAXBElement<String>(_GrantCallResultMessage_QNAME, String.class, LoginCallResult.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://type.unmp.webservice.cas.nsm.huawei.com", name = "ticketGrantingTicket", scope = LoginCallResult.class)
    public JAXBElement<String> createLoginCallResultTicketGrantingTicket(String value) {
        return new JAXBElement<String>(_LoginCallResultTicketGrantingTicket_QNAME, String.class, LoginCallResult.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://type.unmp.webservice.cas.nsm.huawei.com", name = "message", scope = ValidateCallResult.class)
    public JAXBElement<String> createValidateCallResultMessage(String value) {
        // Same QName again, scoped to ValidateCallResult; without a declaration per scope, JAXB
        // could not map message in that type.
        return new JAXBElement<String>(_GrantCallResultMessage_QNAME, String.class, ValidateCallResult.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://type.unmp.webservice.cas.nsm.huawei.com", name = "username", scope = ValidateCallResult.class)
    public JAXBElement<String> createValidateCallResultUsername(String value) {
        // Reuses the credentials username QName; the scope, not the name, decides which type this
        // element belongs to.
        return new JAXBElement<String>(_UsernamePasswordCredentialsUsername_QNAME, String.class, ValidateCallResult.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://type.unmp.webservice.cas.nsm.huawei.com", name = "service", scope = ValidateCallResult.class)
    public JAXBElement<String> createValidateCallResultService(String value) {
        // service has its own QName because no other type declares an element of that name.
        return new JAXBElement<String>(_ValidateCallResultService_QNAME, String.class, ValidateCallResult.class, value);
    }

}
