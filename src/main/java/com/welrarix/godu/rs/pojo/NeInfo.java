/*
 * Defines Ne, a flat protobuf message of seventeen optional fields (ten strings and seven int32
 * values), and converts it to and from the protobuf binary wire format. Reading goes through
 * PARSER into the private stream constructor, which sets fields and presence bits tag by tag.
 * Writing goes through getSerializedSize and writeTo, which emit only fields whose presence bit is
 * set. New instances come from the nested Builder, whose buildPartial copies values and presence
 * bits into a fresh Ne. The static block of the outer class builds the descriptor and field
 * accessor table that getDescriptor and the reflective accessors return.
 */
package com.welrarix.godu.rs.pojo;

/**
 * Serves only as a namespace for the Ne message, its shared read interface and the static
 * descriptor state, so it is final and has no instances.
 */
public final class NeInfo {
  private NeInfo() {}
  /**
   * Has an empty body because this message type declares no extensions, so the given registry is
   * left unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
  }
  /**
   * Read-only view shared by the built message and its Builder, so code that only reads fields can
   * take either one. For each field, hasX reports the presence bit and getX returns the stored
   * value, or the field's default when the bit is clear.
   */
  public interface NeOrBuilder
      extends com.google.protobuf.MessageOrBuilder {
    
    // optional string ne_id = 1;
    boolean hasNeId();
    /**
     * Returns "" when the field was never set, the same as when it was set to "", so callers that
     * must tell the two apart check hasNeId first.
     */
    String getNeId();
    /**
     * Gives the same value as getNeId encoded as UTF-8 bytes; writeTo and getSerializedSize use
     * this form for every string field.
     */
    com.google.protobuf.ByteString
        getNeIdBytes();
    
    // optional int32 vendor_id = 2;
    boolean hasVendorId();
    /**
     * Returns 0 when the field is unset, so a stored 0 and an absent value differ only through
     * hasVendorId.
     */
    int getVendorId();
    
    // optional int32 ne_type_id = 3;
    boolean hasNeTypeId();
    int getNeTypeId();
    
    // optional int32 ne_subtype_id = 4;
    boolean hasNeSubtypeId();
    int getNeSubtypeId();
    
    // optional string ne_name = 5;
    boolean hasNeName();
    String getNeName();
    com.google.protobuf.ByteString
        getNeNameBytes();
    
    // optional int32 node_category = 6;
    boolean hasNodeCategory();
    int getNodeCategory();
    
    // optional string manage_node_id = 7;
    boolean hasManageNodeId();
    String getManageNodeId();
    com.google.protobuf.ByteString
        getManageNodeIdBytes();
    
    // optional int32 source_id = 8;
    boolean hasSourceId();
    int getSourceId();
    
    // optional int32 source_ne_id = 9;
    boolean hasSourceNeId();
    int getSourceNeId();
    
    // optional string source_ne_name = 10;
    boolean hasSourceNeName();
    String getSourceNeName();
    com.google.protobuf.ByteString
        getSourceNeNameBytes();
    
    // optional string ne_version = 11;
    boolean hasNeVersion();
    String getNeVersion();
    com.google.protobuf.ByteString
        getNeVersionBytes();
    
    // optional string region_name = 12;
    boolean hasRegionName();
    String getRegionName();
    com.google.protobuf.ByteString
        getRegionNameBytes();
    
    // optional string ne_ip = 13;
    boolean hasNeIp();
    String getNeIp();
    com.google.protobuf.ByteString
        getNeIpBytes();
    
    // optional string ne_acc_name = 14;
    boolean hasNeAccName();
    String getNeAccName();
    com.google.protobuf.ByteString
        getNeAccNameBytes();
    
    // optional string ne_acc_pswd = 15;
    boolean hasNeAccPswd();
    String getNeAccPswd();
    com.google.protobuf.ByteString
        getNeAccPswdBytes();
    
    // optional int32 ne_acc_source = 16;
    boolean hasNeAccSource();
    int getNeAccSource();
    
    // optional string Upd_timestamp = 17;
    boolean hasUpdTimestamp();
    /**
     * The timestamp travels as an ordinary string; nothing here parses it or checks its format.
     */
    String getUpdTimestamp();
    com.google.protobuf.ByteString
        getUpdTimestampBytes();
  }
  /**
   * Holds one parsed or built record, with no setters; its only internal changes are the cached
   * string or byte form of its string fields and the memoized size and initialization flag.
   */
  public static final class Ne extends
      com.google.protobuf.GeneratedMessage
      implements NeOrBuilder {
    // Use Ne.newBuilder() to construct.
    private Ne(Builder builder) {
      // The base class records the builder's parent link; the field values are copied afterwards
      // by Builder.buildPartial, not here.
      super(builder);
      // Takes over the builder's unknown fields so that tags read from the wire but not known to
      // this type survive a round trip through a Builder.
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only for the default instance; its fields stay null until the static block at the end
     * of Ne calls initFields.
     */
    private Ne(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }
    
    /**
     * Shared immutable empty instance; Builder.mergeFrom(Ne) compares against it by identity to
     * skip work, and the clearX string methods read their defaults from it.
     */
    private static final Ne defaultInstance;
    public static Ne getDefaultInstance() {
      return defaultInstance;
    }
    
    public Ne getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Collects fields whose tags this type does not handle; writeTo appends them after the known
     * fields, so they are kept when a message is re-serialized.
     */
    private final com.google.protobuf.UnknownFieldSet unknownFields;
    @java.lang.Override
    public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Reads one message from the stream until the end of input or an end-group tag. Each field
     * found sets its value and its presence bit; any field number appearing more than once keeps
     * the last value read.
     */
    private Ne(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Must come first so that fields absent from the input hold "" or 0 rather than null, which
      // the string getters would fail to cast.
      initFields();
      int mutable_bitField0_ = 0;
      com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 once the input is exhausted, which is what the case 0 branch relies
          // on to end the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Reached for any tag not listed below, including a known field number sent with the
            // wrong wire type, which then lands in the unknown fields. parseUnknownField returns
            // false only on an end-group tag, which ends this message.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // A tag is the field number shifted left by three, ORed with the wire type: field 1
            // with length-delimited type 2 gives 1 << 3 | 2 = 10. The raw bytes are kept and
            // decoded to a String only when getNeId is first called.
            case 10: {
              // Presence bits follow field numbers: field n uses bit n - 1, so field 1 sets
              // 0x00000001.
              bitField0_ |= 0x00000001;
              neId_ = input.readBytes();
              break;
            }
            // Field 2 as a varint, wire type 0, gives 2 << 3 | 0 = 16.
            case 16: {
              bitField0_ |= 0x00000002;
              vendorId_ = input.readInt32();
              break;
            }
            case 24: {
              bitField0_ |= 0x00000004;
              neTypeId_ = input.readInt32();
              break;
            }
            case 32: {
              bitField0_ |= 0x00000008;
              neSubtypeId_ = input.readInt32();
              break;
            }
            // Field 5 length-delimited gives 5 << 3 | 2 = 42, and its presence bit is 1 << 4 =
            // 0x10.
            case 42: {
              bitField0_ |= 0x00000010;
              neName_ = input.readBytes();
              break;
            }
            case 48: {
              bitField0_ |= 0x00000020;
              nodeCategory_ = input.readInt32();
              break;
            }
            case 58: {
              bitField0_ |= 0x00000040;
              manageNodeId_ = input.readBytes();
              break;
            }
            case 64: {
              bitField0_ |= 0x00000080;
              sourceId_ = input.readInt32();
              break;
            }
            case 72: {
              bitField0_ |= 0x00000100;
              sourceNeId_ = input.readInt32();
              break;
            }
            case 82: {
              bitField0_ |= 0x00000200;
              sourceNeName_ = input.readBytes();
              break;
            }
            case 90: {
              bitField0_ |= 0x00000400;
              neVersion_ = input.readBytes();
              break;
            }
            case 98: {
              bitField0_ |= 0x00000800;
              regionName_ = input.readBytes();
              break;
            }
            case 106: {
              bitField0_ |= 0x00001000;
              neIp_ = input.readBytes();
              break;
            }
            case 114: {
              bitField0_ |= 0x00002000;
              neAccName_ = input.readBytes();
              break;
            }
            case 122: {
              bitField0_ |= 0x00004000;
              neAccPswd_ = input.readBytes();
              break;
            }
            // Field 16 as a varint gives 16 << 3 = 128, which takes two bytes on the wire; readTag
            // returns the decoded value, so the case still matches 128.
            case 128: {
              bitField0_ |= 0x00008000;
              neAccSource_ = input.readInt32();
              break;
            }
            // Field 17 length-delimited gives 17 << 3 | 2 = 138, and its presence bit is 1 << 16 =
            // 0x00010000, the highest bit this message uses.
            case 138: {
              bitField0_ |= 0x00010000;
              updTimestamp_ = input.readBytes();
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Attaches the partially filled message to the exception so Builder.mergeFrom can still
        // merge the fields read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        // Any other I/O failure is turned into the protobuf exception type, with the partial
        // message attached in the same way.
        throw new com.google.protobuf.InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure alike, so even a partial message carries the unknown
        // fields gathered so far.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    /**
     * Returns the Ne descriptor assigned by the outer class's static block; reflection and the
     * generic mergeFrom(Message) path depend on it.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.welrarix.godu.rs.pojo.NeInfo.internal_static_protobuf_Ne_descriptor;
    }
    
    /**
     * Binds the reflective accessor table to Ne and Builder on first use, looking up the getX,
     * setX, hasX and clearX methods by the names listed in the static block.
     */
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.welrarix.godu.rs.pojo.NeInfo.internal_static_protobuf_Ne_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.welrarix.godu.rs.pojo.NeInfo.Ne.class, com.welrarix.godu.rs.pojo.NeInfo.Ne.Builder.class);
    }
    
    /**
     * Shared parser used by every static parseFrom variant and by Builder.mergeFrom; it creates
     * each message through the stream constructor.
     */
    public static com.google.protobuf.Parser<Ne> PARSER =
        new com.google.protobuf.AbstractParser<Ne>() {
      public Ne parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        // Performs no initialization check; the checking parseFrom entry points of the library's
        // AbstractParser add that, and with no required fields it always passes here.
        return new Ne(input, extensionRegistry);
      }
    };
    
    @java.lang.Override
    public com.google.protobuf.Parser<Ne> getParserForType() {
      return PARSER;
    }
    
    /**
     * Presence bits for the seventeen fields, one bit per field starting at bit 0; a field's value
     * matters to writeTo only while its bit is set.
     */
    private int bitField0_;
    // optional string ne_id = 1;
    public static final int NE_ID_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString. Parsing stores the ByteString and the getters swap in
     * the other form as a cache, but the value they represent stays the same.
     */
    private Object neId_;
    public boolean hasNeId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Decodes the stored bytes as UTF-8 on demand and caches the String only when the bytes are
     * valid UTF-8. Invalid bytes therefore stay in their original form, so serialization writes
     * exactly what was read, while each call decodes them again with replacement characters.
     */
    public String getNeId() {
      Object ref = neId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          neId_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes a cached String to UTF-8 and stores the resulting ByteString, so repeated size
     * computation and writing do not encode it again.
     */
    public com.google.protobuf.ByteString
        getNeIdBytes() {
      Object ref = neId_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        neId_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional int32 vendor_id = 2;
    public static final int VENDOR_ID_FIELD_NUMBER = 2;
    private int vendorId_;
    public boolean hasVendorId() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * Returns the parsed or built value, or 0 when absent as set by initFields.
     */
    public int getVendorId() {
      return vendorId_;
    }
    
    // optional int32 ne_type_id = 3;
    public static final int NE_TYPE_ID_FIELD_NUMBER = 3;
    private int neTypeId_;
    public boolean hasNeTypeId() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public int getNeTypeId() {
      return neTypeId_;
    }
    
    // optional int32 ne_subtype_id = 4;
    public static final int NE_SUBTYPE_ID_FIELD_NUMBER = 4;
    private int neSubtypeId_;
    public boolean hasNeSubtypeId() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public int getNeSubtypeId() {
      return neSubtypeId_;
    }
    
    // optional string ne_name = 5;
    public static final int NE_NAME_FIELD_NUMBER = 5;
    private Object neName_;
    public boolean hasNeName() {
      // Tests bit 4 (0x10), the presence bit of field 5.
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public String getNeName() {
      Object ref = neName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          neName_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getNeNameBytes() {
      Object ref = neName_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        neName_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional int32 node_category = 6;
    public static final int NODE_CATEGORY_FIELD_NUMBER = 6;
    private int nodeCategory_;
    public boolean hasNodeCategory() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public int getNodeCategory() {
      return nodeCategory_;
    }
    
    // optional string manage_node_id = 7;
    public static final int MANAGE_NODE_ID_FIELD_NUMBER = 7;
    private Object manageNodeId_;
    public boolean hasManageNodeId() {
      // Tests bit 6 (0x40) for field 7; as with every string field, the value behind it may
      // currently be cached as a String or as bytes.
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public String getManageNodeId() {
      Object ref = manageNodeId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          manageNodeId_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getManageNodeIdBytes() {
      Object ref = manageNodeId_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        manageNodeId_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional int32 source_id = 8;
    public static final int SOURCE_ID_FIELD_NUMBER = 8;
    private int sourceId_;
    public boolean hasSourceId() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public int getSourceId() {
      return sourceId_;
    }
    
    // optional int32 source_ne_id = 9;
    public static final int SOURCE_NE_ID_FIELD_NUMBER = 9;
    private int sourceNeId_;
    public boolean hasSourceNeId() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    public int getSourceNeId() {
      return sourceNeId_;
    }
    
    // optional string source_ne_name = 10;
    public static final int SOURCE_NE_NAME_FIELD_NUMBER = 10;
    private Object sourceNeName_;
    public boolean hasSourceNeName() {
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    public String getSourceNeName() {
      Object ref = sourceNeName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          sourceNeName_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getSourceNeNameBytes() {
      Object ref = sourceNeName_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        sourceNeName_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string ne_version = 11;
    public static final int NE_VERSION_FIELD_NUMBER = 11;
    private Object neVersion_;
    public boolean hasNeVersion() {
      return ((bitField0_ & 0x00000400) == 0x00000400);
    }
    public String getNeVersion() {
      Object ref = neVersion_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          neVersion_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getNeVersionBytes() {
      Object ref = neVersion_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        neVersion_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string region_name = 12;
    public static final int REGION_NAME_FIELD_NUMBER = 12;
    private Object regionName_;
    public boolean hasRegionName() {
      return ((bitField0_ & 0x00000800) == 0x00000800);
    }
    public String getRegionName() {
      Object ref = regionName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          regionName_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getRegionNameBytes() {
      Object ref = regionName_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        regionName_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string ne_ip = 13;
    public static final int NE_IP_FIELD_NUMBER = 13;
    private Object neIp_;
    public boolean hasNeIp() {
      return ((bitField0_ & 0x00001000) == 0x00001000);
    }
    public String getNeIp() {
      Object ref = neIp_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          neIp_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getNeIpBytes() {
      Object ref = neIp_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        neIp_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string ne_acc_name = 14;
    public static final int NE_ACC_NAME_FIELD_NUMBER = 14;
    private Object neAccName_;
    public boolean hasNeAccName() {
      return ((bitField0_ & 0x00002000) == 0x00002000);
    }
    public String getNeAccName() {
      Object ref = neAccName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          neAccName_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getNeAccNameBytes() {
      Object ref = neAccName_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        neAccName_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional string ne_acc_pswd = 15;
    public static final int NE_ACC_PSWD_FIELD_NUMBER = 15;
    private Object neAccPswd_;
    public boolean hasNeAccPswd() {
      // Tests bit 14, 1 << 14 = 0x4000, for field 15.
      return ((bitField0_ & 0x00004000) == 0x00004000);
    }
    public String getNeAccPswd() {
      Object ref = neAccPswd_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          neAccPswd_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getNeAccPswdBytes() {
      Object ref = neAccPswd_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        neAccPswd_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional int32 ne_acc_source = 16;
    public static final int NE_ACC_SOURCE_FIELD_NUMBER = 16;
    private int neAccSource_;
    public boolean hasNeAccSource() {
      return ((bitField0_ & 0x00008000) == 0x00008000);
    }
    public int getNeAccSource() {
      return neAccSource_;
    }
    
    // optional string Upd_timestamp = 17;
    public static final int UPD_TIMESTAMP_FIELD_NUMBER = 17;
    private Object updTimestamp_;
    public boolean hasUpdTimestamp() {
      return ((bitField0_ & 0x00010000) == 0x00010000);
    }
    public String getUpdTimestamp() {
      Object ref = updTimestamp_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          updTimestamp_ = s;
        }
        return s;
      }
    }
    public com.google.protobuf.ByteString
        getUpdTimestampBytes() {
      Object ref = updTimestamp_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        updTimestamp_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    /**
     * Sets every field to its default without touching bitField0_, so all fields read as default
     * values and none counts as present; both the stream constructor and the default instance
     * start from this state.
     */
    private void initFields() {
      neId_ = "";
      vendorId_ = 0;
      neTypeId_ = 0;
      neSubtypeId_ = 0;
      neName_ = "";
      nodeCategory_ = 0;
      manageNodeId_ = "";
      sourceId_ = 0;
      sourceNeId_ = 0;
      sourceNeName_ = "";
      neVersion_ = "";
      regionName_ = "";
      neIp_ = "";
      neAccName_ = "";
      neAccPswd_ = "";
      neAccSource_ = 0;
      updTimestamp_ = "";
    }
    /**
     * Caches the initialization check: -1 means not yet computed and 1 means initialized.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      // With no required fields there is nothing to check, so the answer is always true and is
      // cached on the first call.
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Writes only fields whose presence bit is set, in ascending field-number order, then the
     * unknown fields. A field explicitly set to 0 or "" is still written, because only the bit
     * decides.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Computes the size and caches it in memoizedSerializedSize before writing; the return value
      // itself is not needed here.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getNeIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, vendorId_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt32(3, neTypeId_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeInt32(4, neSubtypeId_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(5, getNeNameBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeInt32(6, nodeCategory_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeBytes(7, getManageNodeIdBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeInt32(8, sourceId_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeInt32(9, sourceNeId_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        output.writeBytes(10, getSourceNeNameBytes());
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        output.writeBytes(11, getNeVersionBytes());
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        output.writeBytes(12, getRegionNameBytes());
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        output.writeBytes(13, getNeIpBytes());
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        output.writeBytes(14, getNeAccNameBytes());
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        output.writeBytes(15, getNeAccPswdBytes());
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        output.writeInt32(16, neAccSource_);
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        output.writeBytes(17, getUpdTimestampBytes());
      }
      // Unknown fields go last, so their bytes follow all known fields regardless of where they
      // appeared in the parsed input.
      getUnknownFields().writeTo(output);
    }
    
    /**
     * Cached encoded size, with -1 meaning not yet computed; caching is sound because a built
     * message's values never change.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // Every call after the first returns the cached value without walking the fields again.
      if (size != -1) return size;
    
      size = 0;
      // A string field costs tag, length and content: with ne_id "abc", computeBytesSize(1, ...)
      // is 1 tag byte + 1 length byte + 3 bytes = 5.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1, getNeIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // An int32 costs tag plus varint: vendor_id 5 gives 1 + 1 = 2 bytes, while any negative
        // value is encoded in 10 varint bytes, so -1 gives 1 + 10 = 11.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, vendorId_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(3, neTypeId_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(4, neSubtypeId_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(5, getNeNameBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(6, nodeCategory_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(7, getManageNodeIdBytes());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(8, sourceId_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(9, sourceNeId_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(10, getSourceNeNameBytes());
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(11, getNeVersionBytes());
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(12, getRegionNameBytes());
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(13, getNeIpBytes());
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(14, getNeAccNameBytes());
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(15, getNeAccPswdBytes());
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        // Field 16 needs a two-byte tag (128), so neAccSource_ = 1 gives 2 + 1 = 3 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(16, neAccSource_);
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(17, getUpdTimestampBytes());
      }
      // The unknown fields add exactly the bytes that writeTo appends after the known fields.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      // Defers to the base class, which substitutes a replacement object for Java serialization
      // instead of writing these fields directly.
      return super.writeReplace();
    }
    
    /**
     * Parses a complete message from the given bytes; the library's parseFrom also checks
     * initialization, which never fails for this type.
     */
    public static Ne parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Ne parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Ne parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Ne parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Ne parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static Ne parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can
     * follow each other in one stream; returns null when the stream is already at its end.
     */
    public static Ne parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static Ne parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static Ne parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static Ne parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    
    /**
     * Starts from an empty Builder with all presence bits clear and every field at its default.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(com.welrarix.godu.rs.pojo.NeInfo.Ne prototype) {
      // Copies only the fields present in the prototype, plus its unknown fields, into a new
      // Builder.
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Returns an independent Builder seeded from this message; changes to it never affect this
     * instance.
     */
    public Builder toBuilder() { return newBuilder(this); }
    
    @java.lang.Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      // Used by the library when this message is edited as part of a parent builder; the parent is
      // told about changes through onChanged.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart of Ne. Setters set the value and its presence bit, clearers reset both,
     * and build or buildPartial copy the current state into a new Ne; the Builder stays usable
     * afterwards.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder>
       implements com.welrarix.godu.rs.pojo.NeInfo.NeOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return com.welrarix.godu.rs.pojo.NeInfo.internal_static_protobuf_Ne_descriptor;
      }
      
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return com.welrarix.godu.rs.pojo.NeInfo.internal_static_protobuf_Ne_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                com.welrarix.godu.rs.pojo.NeInfo.Ne.class, com.welrarix.godu.rs.pojo.NeInfo.Ne.Builder.class);
      }
      
      // Construct using com.welrarix.godu.rs.pojo.NeInfo.Ne.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * super.clear() resets the unknown fields; each field is then set back to its default and
       * its presence bit cleared, leaving the Builder equal to a fresh one.
       */
      public Builder clear() {
        super.clear();
        neId_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        vendorId_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        neTypeId_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        neSubtypeId_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        neName_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        nodeCategory_ = 0;
        bitField0_ = (bitField0_ & ~0x00000020);
        manageNodeId_ = "";
        bitField0_ = (bitField0_ & ~0x00000040);
        sourceId_ = 0;
        bitField0_ = (bitField0_ & ~0x00000080);
        sourceNeId_ = 0;
        bitField0_ = (bitField0_ & ~0x00000100);
        sourceNeName_ = "";
        bitField0_ = (bitField0_ & ~0x00000200);
        neVersion_ = "";
        bitField0_ = (bitField0_ & ~0x00000400);
        regionName_ = "";
        bitField0_ = (bitField0_ & ~0x00000800);
        neIp_ = "";
        bitField0_ = (bitField0_ & ~0x00001000);
        neAccName_ = "";
        bitField0_ = (bitField0_ & ~0x00002000);
        neAccPswd_ = "";
        bitField0_ = (bitField0_ & ~0x00004000);
        neAccSource_ = 0;
        bitField0_ = (bitField0_ & ~0x00008000);
        updTimestamp_ = "";
        bitField0_ = (bitField0_ & ~0x00010000);
        return this;
      }
      
      public Builder clone() {
        // Copies by building a message from the current state and merging it into a new Builder;
        // because mergeFrom skips absent fields, the presence bits carry over exactly.
        return create().mergeFrom(buildPartial());
      }
      
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return com.welrarix.godu.rs.pojo.NeInfo.internal_static_protobuf_Ne_descriptor;
      }
      
      public com.welrarix.godu.rs.pojo.NeInfo.Ne getDefaultInstanceForType() {
        return com.welrarix.godu.rs.pojo.NeInfo.Ne.getDefaultInstance();
      }
      
      /**
       * Since isInitialized always returns true for this type, the exception branch is never taken
       * and build behaves like buildPartial.
       */
      public com.welrarix.godu.rs.pojo.NeInfo.Ne build() {
        com.welrarix.godu.rs.pojo.NeInfo.Ne result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Copies every field value whether or not it is set, and rebuilds the presence bits one by
       * one. Unset builder fields already hold defaults, so the result reads the same as a message
       * parsed without those fields.
       */
      public com.welrarix.godu.rs.pojo.NeInfo.Ne buildPartial() {
        // Hands over the unknown fields through the Ne(Builder) constructor before the known
        // fields are copied.
        com.welrarix.godu.rs.pojo.NeInfo.Ne result = new com.welrarix.godu.rs.pojo.NeInfo.Ne(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        // The raw String or ByteString reference is shared with the message; both are immutable,
        // so later builder edits cannot reach the built Ne.
        result.neId_ = neId_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.vendorId_ = vendorId_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.neTypeId_ = neTypeId_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.neSubtypeId_ = neSubtypeId_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.neName_ = neName_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.nodeCategory_ = nodeCategory_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.manageNodeId_ = manageNodeId_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        result.sourceId_ = sourceId_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000100;
        }
        result.sourceNeId_ = sourceNeId_;
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
          to_bitField0_ |= 0x00000200;
        }
        result.sourceNeName_ = sourceNeName_;
        if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
          to_bitField0_ |= 0x00000400;
        }
        result.neVersion_ = neVersion_;
        if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
          to_bitField0_ |= 0x00000800;
        }
        result.regionName_ = regionName_;
        if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
          to_bitField0_ |= 0x00001000;
        }
        result.neIp_ = neIp_;
        if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
          to_bitField0_ |= 0x00002000;
        }
        result.neAccName_ = neAccName_;
        if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
          to_bitField0_ |= 0x00004000;
        }
        result.neAccPswd_ = neAccPswd_;
        if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
          to_bitField0_ |= 0x00008000;
        }
        result.neAccSource_ = neAccSource_;
        if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
          to_bitField0_ |= 0x00010000;
        }
        result.updTimestamp_ = updTimestamp_;
        // Assigns all presence bits at once; for example a builder with fields 1 and 17 set gives
        // the message 0x00010001.
        result.bitField0_ = to_bitField0_;
        // Lets the base class note that a message was built, so a later change through onChanged
        // can reach a parent builder again.
        onBuilt();
        return result;
      }
      
      /**
       * For an Ne the typed overload below is used; any other message goes through the base class,
       * which merges by field descriptor.
       */
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof com.welrarix.godu.rs.pojo.NeInfo.Ne) {
          return mergeFrom((com.welrarix.godu.rs.pojo.NeInfo.Ne)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      public Builder mergeFrom(com.welrarix.godu.rs.pojo.NeInfo.Ne other) {
        // Merging the default instance would change nothing, so the identity check returns early.
        if (other == com.welrarix.godu.rs.pojo.NeInfo.Ne.getDefaultInstance()) return this;
        if (other.hasNeId()) {
          bitField0_ |= 0x00000001;
          // Copies the stored String or ByteString as is, skipping the UTF-8 decoding that
          // other.getNeId() would trigger.
          neId_ = other.neId_;
          onChanged();
        }
        if (other.hasVendorId()) {
          // Integer fields go through the public setters, which set the presence bit and call
          // onChanged in one step.
          setVendorId(other.getVendorId());
        }
        if (other.hasNeTypeId()) {
          setNeTypeId(other.getNeTypeId());
        }
        if (other.hasNeSubtypeId()) {
          setNeSubtypeId(other.getNeSubtypeId());
        }
        if (other.hasNeName()) {
          bitField0_ |= 0x00000010;
          neName_ = other.neName_;
          onChanged();
        }
        if (other.hasNodeCategory()) {
          setNodeCategory(other.getNodeCategory());
        }
        if (other.hasManageNodeId()) {
          bitField0_ |= 0x00000040;
          manageNodeId_ = other.manageNodeId_;
          onChanged();
        }
        if (other.hasSourceId()) {
          setSourceId(other.getSourceId());
        }
        if (other.hasSourceNeId()) {
          setSourceNeId(other.getSourceNeId());
        }
        if (other.hasSourceNeName()) {
          bitField0_ |= 0x00000200;
          sourceNeName_ = other.sourceNeName_;
          onChanged();
        }
        if (other.hasNeVersion()) {
          bitField0_ |= 0x00000400;
          neVersion_ = other.neVersion_;
          onChanged();
        }
        if (other.hasRegionName()) {
          bitField0_ |= 0x00000800;
          regionName_ = other.regionName_;
          onChanged();
        }
        if (other.hasNeIp()) {
          bitField0_ |= 0x00001000;
          neIp_ = other.neIp_;
          onChanged();
        }
        if (other.hasNeAccName()) {
          bitField0_ |= 0x00002000;
          neAccName_ = other.neAccName_;
          onChanged();
        }
        if (other.hasNeAccPswd()) {
          bitField0_ |= 0x00004000;
          neAccPswd_ = other.neAccPswd_;
          onChanged();
        }
        if (other.hasNeAccSource()) {
          setNeAccSource(other.getNeAccSource());
        }
        if (other.hasUpdTimestamp()) {
          bitField0_ |= 0x00010000;
          updTimestamp_ = other.updTimestamp_;
          onChanged();
        }
        // Unknown fields of the other message are added to this builder's set, so they also
        // survive the merge.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      /**
       * No field is required, so every builder state can be built.
       */
      public final boolean isInitialized() {
        return true;
      }
      
      /**
       * Parses one message from the stream and merges it into this Builder; present fields
       * override current values and absent ones leave them unchanged.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.welrarix.godu.rs.pojo.NeInfo.Ne parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // Takes the partially parsed message from the exception so the finally block can still
          // merge it before the exception propagates.
          parsedMessage = (com.welrarix.godu.rs.pojo.NeInfo.Ne) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            // On a failure after fields 1 and 2 were read, those two values are still merged into
            // this Builder before the exception reaches the caller.
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Presence bits of the Builder, with the same bit layout as Ne.bitField0_; buildPartial
       * copies them over one by one.
       */
      private int bitField0_;
      
      // optional string ne_id = 1;
      private Object neId_ = "";
      public boolean hasNeId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Unlike the Ne getter, this caches the decoded String even when the bytes are not valid
       * UTF-8; after that, getNeIdBytes re-encodes the String, so the original bytes are no longer
       * held.
       */
      public String getNeId() {
        Object ref = neId_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          neId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getNeIdBytes() {
        Object ref = neId_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          neId_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * Rejects null with NullPointerException; an empty string is accepted and still sets the
       * presence bit, so the field is written on output.
       */
      public Builder setNeId(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        neId_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears the bit and restores "" from the default instance, so both hasNeId and getNeId
       * match a field that was never set.
       */
      public Builder clearNeId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        neId_ = getDefaultInstance().getNeId();
        onChanged();
        return this;
      }
      /**
       * Stores the bytes as given, without any UTF-8 check; they are decoded only when getNeId is
       * later called.
       */
      public Builder setNeIdBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        neId_ = value;
        onChanged();
        return this;
      }
      
      // optional int32 vendor_id = 2;
      private int vendorId_ ;
      public boolean hasVendorId() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public int getVendorId() {
        return vendorId_;
      }
      /**
       * Setting 0 still marks the field present, so it is serialized even though it equals the
       * default.
       */
      public Builder setVendorId(int value) {
        bitField0_ |= 0x00000002;
        vendorId_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears the bit and resets the value to 0, so the field is left out by writeTo after the
       * next build.
       */
      public Builder clearVendorId() {
        bitField0_ = (bitField0_ & ~0x00000002);
        vendorId_ = 0;
        onChanged();
        return this;
      }
      
      // optional int32 ne_type_id = 3;
      private int neTypeId_ ;
      public boolean hasNeTypeId() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public int getNeTypeId() {
        return neTypeId_;
      }
      public Builder setNeTypeId(int value) {
        bitField0_ |= 0x00000004;
        neTypeId_ = value;
        onChanged();
        return this;
      }
      public Builder clearNeTypeId() {
        bitField0_ = (bitField0_ & ~0x00000004);
        neTypeId_ = 0;
        onChanged();
        return this;
      }
      
      // optional int32 ne_subtype_id = 4;
      private int neSubtypeId_ ;
      public boolean hasNeSubtypeId() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public int getNeSubtypeId() {
        return neSubtypeId_;
      }
      public Builder setNeSubtypeId(int value) {
        bitField0_ |= 0x00000008;
        neSubtypeId_ = value;
        onChanged();
        return this;
      }
      public Builder clearNeSubtypeId() {
        bitField0_ = (bitField0_ & ~0x00000008);
        neSubtypeId_ = 0;
        onChanged();
        return this;
      }
      
      // optional string ne_name = 5;
      private Object neName_ = "";
      public boolean hasNeName() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public String getNeName() {
        Object ref = neName_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          neName_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getNeNameBytes() {
        Object ref = neName_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          neName_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setNeName(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000010;
        neName_ = value;
        onChanged();
        return this;
      }
      public Builder clearNeName() {
        bitField0_ = (bitField0_ & ~0x00000010);
        neName_ = getDefaultInstance().getNeName();
        onChanged();
        return this;
      }
      public Builder setNeNameBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000010;
        neName_ = value;
        onChanged();
        return this;
      }
      
      // optional int32 node_category = 6;
      private int nodeCategory_ ;
      public boolean hasNodeCategory() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public int getNodeCategory() {
        return nodeCategory_;
      }
      /**
       * Sets bit 5 (0x20), the presence bit of field 6.
       */
      public Builder setNodeCategory(int value) {
        bitField0_ |= 0x00000020;
        nodeCategory_ = value;
        onChanged();
        return this;
      }
      public Builder clearNodeCategory() {
        bitField0_ = (bitField0_ & ~0x00000020);
        nodeCategory_ = 0;
        onChanged();
        return this;
      }
      
      // optional string manage_node_id = 7;
      private Object manageNodeId_ = "";
      public boolean hasManageNodeId() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public String getManageNodeId() {
        Object ref = manageNodeId_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          manageNodeId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getManageNodeIdBytes() {
        Object ref = manageNodeId_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          manageNodeId_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setManageNodeId(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000040;
        manageNodeId_ = value;
        onChanged();
        return this;
      }
      public Builder clearManageNodeId() {
        bitField0_ = (bitField0_ & ~0x00000040);
        manageNodeId_ = getDefaultInstance().getManageNodeId();
        onChanged();
        return this;
      }
      public Builder setManageNodeIdBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000040;
        manageNodeId_ = value;
        onChanged();
        return this;
      }
      
      // optional int32 source_id = 8;
      private int sourceId_ ;
      public boolean hasSourceId() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      public int getSourceId() {
        return sourceId_;
      }
      public Builder setSourceId(int value) {
        bitField0_ |= 0x00000080;
        sourceId_ = value;
        onChanged();
        return this;
      }
      public Builder clearSourceId() {
        bitField0_ = (bitField0_ & ~0x00000080);
        sourceId_ = 0;
        onChanged();
        return this;
      }
      
      // optional int32 source_ne_id = 9;
      private int sourceNeId_ ;
      public boolean hasSourceNeId() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      public int getSourceNeId() {
        return sourceNeId_;
      }
      public Builder setSourceNeId(int value) {
        bitField0_ |= 0x00000100;
        sourceNeId_ = value;
        onChanged();
        return this;
      }
      public Builder clearSourceNeId() {
        bitField0_ = (bitField0_ & ~0x00000100);
        sourceNeId_ = 0;
        onChanged();
        return this;
      }
      
      // optional string source_ne_name = 10;
      private Object sourceNeName_ = "";
      public boolean hasSourceNeName() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      public String getSourceNeName() {
        Object ref = sourceNeName_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          sourceNeName_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getSourceNeNameBytes() {
        Object ref = sourceNeName_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          sourceNeName_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setSourceNeName(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000200;
        sourceNeName_ = value;
        onChanged();
        return this;
      }
      public Builder clearSourceNeName() {
        bitField0_ = (bitField0_ & ~0x00000200);
        sourceNeName_ = getDefaultInstance().getSourceNeName();
        onChanged();
        return this;
      }
      public Builder setSourceNeNameBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000200;
        sourceNeName_ = value;
        onChanged();
        return this;
      }
      
      // optional string ne_version = 11;
      private Object neVersion_ = "";
      public boolean hasNeVersion() {
        return ((bitField0_ & 0x00000400) == 0x00000400);
      }
      public String getNeVersion() {
        Object ref = neVersion_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          neVersion_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getNeVersionBytes() {
        Object ref = neVersion_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          neVersion_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setNeVersion(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000400;
        neVersion_ = value;
        onChanged();
        return this;
      }
      public Builder clearNeVersion() {
        bitField0_ = (bitField0_ & ~0x00000400);
        neVersion_ = getDefaultInstance().getNeVersion();
        onChanged();
        return this;
      }
      public Builder setNeVersionBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000400;
        neVersion_ = value;
        onChanged();
        return this;
      }
      
      // optional string region_name = 12;
      private Object regionName_ = "";
      public boolean hasRegionName() {
        return ((bitField0_ & 0x00000800) == 0x00000800);
      }
      public String getRegionName() {
        Object ref = regionName_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          regionName_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getRegionNameBytes() {
        Object ref = regionName_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          regionName_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setRegionName(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000800;
        regionName_ = value;
        onChanged();
        return this;
      }
      public Builder clearRegionName() {
        bitField0_ = (bitField0_ & ~0x00000800);
        regionName_ = getDefaultInstance().getRegionName();
        onChanged();
        return this;
      }
      public Builder setRegionNameBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000800;
        regionName_ = value;
        onChanged();
        return this;
      }
      
      // optional string ne_ip = 13;
      private Object neIp_ = "";
      public boolean hasNeIp() {
        return ((bitField0_ & 0x00001000) == 0x00001000);
      }
      public String getNeIp() {
        Object ref = neIp_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          neIp_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getNeIpBytes() {
        Object ref = neIp_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          neIp_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setNeIp(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00001000;
        neIp_ = value;
        onChanged();
        return this;
      }
      public Builder clearNeIp() {
        bitField0_ = (bitField0_ & ~0x00001000);
        neIp_ = getDefaultInstance().getNeIp();
        onChanged();
        return this;
      }
      public Builder setNeIpBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00001000;
        neIp_ = value;
        onChanged();
        return this;
      }
      
      // optional string ne_acc_name = 14;
      private Object neAccName_ = "";
      public boolean hasNeAccName() {
        return ((bitField0_ & 0x00002000) == 0x00002000);
      }
      public String getNeAccName() {
        Object ref = neAccName_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          neAccName_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getNeAccNameBytes() {
        Object ref = neAccName_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          neAccName_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setNeAccName(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00002000;
        neAccName_ = value;
        onChanged();
        return this;
      }
      public Builder clearNeAccName() {
        bitField0_ = (bitField0_ & ~0x00002000);
        neAccName_ = getDefaultInstance().getNeAccName();
        onChanged();
        return this;
      }
      public Builder setNeAccNameBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00002000;
        neAccName_ = value;
        onChanged();
        return this;
      }
      
      // optional string ne_acc_pswd = 15;
      private Object neAccPswd_ = "";
      public boolean hasNeAccPswd() {
        return ((bitField0_ & 0x00004000) == 0x00004000);
      }
      public String getNeAccPswd() {
        Object ref = neAccPswd_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          neAccPswd_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getNeAccPswdBytes() {
        Object ref = neAccPswd_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          neAccPswd_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * Stored and serialized like any other string field; nothing here transforms the value.
       */
      public Builder setNeAccPswd(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00004000;
        neAccPswd_ = value;
        onChanged();
        return this;
      }
      public Builder clearNeAccPswd() {
        bitField0_ = (bitField0_ & ~0x00004000);
        neAccPswd_ = getDefaultInstance().getNeAccPswd();
        onChanged();
        return this;
      }
      public Builder setNeAccPswdBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00004000;
        neAccPswd_ = value;
        onChanged();
        return this;
      }
      
      // optional int32 ne_acc_source = 16;
      private int neAccSource_ ;
      public boolean hasNeAccSource() {
        return ((bitField0_ & 0x00008000) == 0x00008000);
      }
      public int getNeAccSource() {
        return neAccSource_;
      }
      /**
       * Sets bit 15 (0x8000) for field 16, whose encoding uses the two-byte tag 128.
       */
      public Builder setNeAccSource(int value) {
        bitField0_ |= 0x00008000;
        neAccSource_ = value;
        onChanged();
        return this;
      }
      public Builder clearNeAccSource() {
        bitField0_ = (bitField0_ & ~0x00008000);
        neAccSource_ = 0;
        onChanged();
        return this;
      }
      
      // optional string Upd_timestamp = 17;
      private Object updTimestamp_ = "";
      public boolean hasUpdTimestamp() {
        return ((bitField0_ & 0x00010000) == 0x00010000);
      }
      public String getUpdTimestamp() {
        Object ref = updTimestamp_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          updTimestamp_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public com.google.protobuf.ByteString
          getUpdTimestampBytes() {
        Object ref = updTimestamp_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8(
                  (String) ref);
          updTimestamp_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      public Builder setUpdTimestamp(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00010000;
        updTimestamp_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears bit 16 (0x00010000), the last presence bit, and restores the default "".
       */
      public Builder clearUpdTimestamp() {
        bitField0_ = (bitField0_ & ~0x00010000);
        updTimestamp_ = getDefaultInstance().getUpdTimestamp();
        onChanged();
        return this;
      }
      public Builder setUpdTimestampBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00010000;
        updTimestamp_ = value;
        onChanged();
        return this;
      }
    }
    
    static {
      // The noInit constructor leaves fields null and bits clear; initFields on the next line
      // supplies the defaults.
      defaultInstance = new Ne(true);
      defaultInstance.initFields();
    }
    
  }
  
  /**
   * Assigned once by the assigner in the static block below; Ne and Builder read them for
   * reflection and for their accessor tables.
   */
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_protobuf_Ne_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_protobuf_Ne_fieldAccessorTable;
  
  /**
   * Returns the file descriptor that the static block builds, which holds the Ne message type.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor of the message file, split into string pieces that the library joins
    // and parses; it must stay consistent with the field numbers and accessor names used
    // throughout this file.
    String[] descriptorData = {
      "\n\014NeInfo.proto\022\010protobuf\"\342\002\n\002Ne\022\r\n\005ne_id" +
      "\030\001 \001(\t\022\021\n\tvendor_id\030\002 \001(\005\022\022\n\nne_type_id" +
      "\030\003 \001(\005\022\025\n\rne_subtype_id\030\004 \001(\005\022\017\n\007ne_name" +
      "\030\005 \001(\t\022\025\n\rnode_category\030\006 \001(\005\022\026\n\016manage_" +
      "node_id\030\007 \001(\t\022\021\n\tsource_id\030\010 \001(\005\022\024\n\014sour" +
      "ce_ne_id\030\t \001(\005\022\026\n\016source_ne_name\030\n \001(\t\022\022" +
      "\n\nne_version\030\013 \001(\t\022\023\n\013region_name\030\014 \001(\t\022" +
      "\r\n\005ne_ip\030\r \001(\t\022\023\n\013ne_acc_name\030\016 \001(\t\022\023\n\013n" +
      "e_acc_pswd\030\017 \001(\t\022\025\n\rne_acc_source\030\020 \001(\005\022\025" +
      "\n\rUpd_timestamp\030\021 \001(\tB\037\n\025com.boco.godu.r",
      "s.pojoB\006NeInfo"
    };
    // Called once by the library with the parsed file descriptor, to fill in this class's static
    // descriptor fields.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          descriptor = root;
          // Index 0 is the Ne message type, the first message type declared in the file
          // descriptor.
          internal_static_protobuf_Ne_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // The names must follow field-number order, 1 to 17, because the table pairs each name
          // with its field to find getX, setX, hasX and clearX by reflection.
          internal_static_protobuf_Ne_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_protobuf_Ne_descriptor,
              new String[] { "NeId", "VendorId", "NeTypeId", "NeSubtypeId", "NeName", "NodeCategory", "ManageNodeId", "SourceId", "SourceNeId", "SourceNeName", "NeVersion", "RegionName", "NeIp", "NeAccName", "NeAccPswd", "NeAccSource", "UpdTimestamp", });
          // Returning null tells the library there are no extensions to register.
          return null;
        }
      };
    // Builds the file descriptor from the serialized pieces; the empty array means it depends on
    // no other descriptor files.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        }, assigner);
  }
}
