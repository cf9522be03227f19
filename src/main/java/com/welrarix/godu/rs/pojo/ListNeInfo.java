package com.welrarix.godu.rs.pojo;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnmodifiableLazyStringList;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListNeInfo {
	private static Descriptors.Descriptor internal_static_ListNe_descriptor;
	private static GeneratedMessage.FieldAccessorTable internal_static_ListNe_fieldAccessorTable;
	private static Descriptors.Descriptor internal_static_ListNe_NeMap_descriptor;
	private static GeneratedMessage.FieldAccessorTable internal_static_ListNe_NeMap_fieldAccessorTable;
	private static Descriptors.Descriptor internal_static_ListNe_AttrList_descriptor;
	private static GeneratedMessage.FieldAccessorTable internal_static_ListNe_AttrList_fieldAccessorTable;
	private static Descriptors.FileDescriptor descriptor;

	static {
		String[] descriptorData = {"\n\fListNe.proto\"\u008a\u0001\n\u0006ListNe\u0012\u001d\n\u0006NeList\u0018\u0001 \u0001(\u000b2\r.ListNe.NeMap\u001a?\n\u0005NeMap\u0012\u0013\n\u000bnms_user_id\u0018\u0001 \u0002(\t\u0012!\n\u0007ne_info\u0018\u0002 \u0003(\u000b2\u0010.ListNe.AttrList\u001a \n\bAttrList\u0012\u0014\n\fne_attribute\u0018\u0001 \u0003(\tB#\n\u0015com.boco.godu.rs.pojoB\nListNeInfo"};
		Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
			public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
				ListNeInfo.descriptor = root;
				ListNeInfo.internal_static_ListNe_descriptor = ListNeInfo.getDescriptor().getMessageTypes().get(0);
				ListNeInfo.internal_static_ListNe_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ListNeInfo.internal_static_ListNe_descriptor,
						new String[]{"NeList"});
				ListNeInfo.internal_static_ListNe_NeMap_descriptor = ListNeInfo.internal_static_ListNe_descriptor.getNestedTypes().get(0);
				ListNeInfo.internal_static_ListNe_NeMap_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ListNeInfo.internal_static_ListNe_NeMap_descriptor,
						new String[]{"NmsUserId", "NeInfo"});
				ListNeInfo.internal_static_ListNe_AttrList_descriptor = ListNeInfo.internal_static_ListNe_descriptor.getNestedTypes().get(1);
				ListNeInfo.internal_static_ListNe_AttrList_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ListNeInfo.internal_static_ListNe_AttrList_descriptor,
						new String[]{"NeAttribute"});
				return null;
			}
		};
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
	}

	private ListNeInfo() {
	}

	public static void registerAllExtensions(ExtensionRegistry registry) {
	}

	public static final class ListNe extends GeneratedMessage
			implements ListNeInfo.ListNeOrBuilder
	{
		public static final class AttrList extends GeneratedMessage implements AttrListOrBuilder {
			private static final AttrList defaultInstance;
			private final UnknownFieldSet unknownFields;

			public int getSerializedSize() {
				int size = this.memoizedSerializedSize;
				if (size != -1)
					return size;
				size = 0;
				int dataSize = 0;
				for (int i = 0; i < this.neAttribute_.size(); i++)
					dataSize += CodedOutputStream.computeBytesSizeNoTag(this.neAttribute_.getByteString(i));
				size += dataSize;
				size += 1 * getNeAttributeList().size();
				size += getUnknownFields().getSerializedSize();
				this.memoizedSerializedSize = size;
				return size;
			}

			private int memoizedSerializedSize = -1;
			private AttrList(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				initFields();
				int mutableBitField0 = 0;
				UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
				try {
					boolean done = false;
					while (!done) {
						int tag = input.readTag();
						switch (tag) {
							default:
								if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
									done = true;
								}
								break;
							case 0:
								done = true;
								break;
							case 10:
								if ((mutableBitField0 & 0x1) != 1) {
									this.neAttribute_ = new LazyStringArrayList();
									mutableBitField0 |= 1;
								}
								this.neAttribute_.add(input.readBytes());
						}
					}
				} catch (InvalidProtocolBufferException e) {
					throw e.setUnfinishedMessage(this);
				} catch (IOException e) {
					throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
				} finally {
					if ((mutableBitField0 & 0x1) == 1)
						this.neAttribute_ = new UnmodifiableLazyStringList(this.neAttribute_);
					this.unknownFields = unknownFieldsBuilder.build();
					makeExtensionsImmutable();
				}
			}

			public final UnknownFieldSet getUnknownFields() {
				return this.unknownFields; }

			public Parser<AttrList> getParserForType() {
				return PARSER;
			}

			public AttrList getDefaultInstanceForType() {
				return defaultInstance;
			}

			public List<String> getNeAttributeList() { return this.neAttribute_; }

			public int getNeAttributeCount()
			{
				return this.neAttribute_.size(); }
			public String getNeAttribute(int index) {
				return (String)this.neAttribute_.get(index); }

			public ByteString getNeAttributeBytes(int index) {
				return this.neAttribute_.getByteString(index); }

			protected FieldAccessorTable internalGetFieldAccessorTable() {
				return ListNeInfo.internal_static_ListNe_AttrList_fieldAccessorTable.ensureFieldAccessorsInitialized(AttrList.class, Builder.class);
			}

			public static Parser<AttrList> PARSER = new AbstractParser<AttrList>() {
				public AttrList parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
				{
					return new AttrList(input, extensionRegistry);
				}
			};
			public static final int NE_ATTRIBUTE_FIELD_NUMBER = 1;
			private LazyStringList neAttribute_;

			private void initFields()
			{
				this.neAttribute_ = LazyStringArrayList.EMPTY;
			}

			private byte memoizedIsInitialized = -1;

			private static final long serialVersionUID = 0L;

			private AttrList(GeneratedMessage.Builder<?> builder) {
				super(builder);
				this.unknownFields = builder.getUnknownFields();
			}
			private AttrList(boolean noInit) {
				this.unknownFields = UnknownFieldSet.getDefaultInstance();
			}

			public static AttrList getDefaultInstance() {
				return defaultInstance;
			}

			public static final Descriptors.Descriptor getDescriptor()
			{
				return ListNeInfo.internal_static_ListNe_AttrList_descriptor;
			}

			public void writeTo(CodedOutputStream output) throws IOException
			{
				getSerializedSize();
				for (int i = 0; i < this.neAttribute_.size(); i++)
					output.writeBytes(1, this.neAttribute_.getByteString(i));
				getUnknownFields().writeTo(output);
			}

			public final boolean isInitialized() {
				byte isInitialized = this.memoizedIsInitialized;
				if (isInitialized != -1)
					return isInitialized == 1;
				this.memoizedIsInitialized = 1;
				return true;
			}

			protected Object writeReplace() throws ObjectStreamException
			{
				return super.writeReplace();
			}

			public static AttrList parseFrom(ByteString data) throws InvalidProtocolBufferException {
				return (AttrList)PARSER.parseFrom(data);
			}
			public static AttrList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return (AttrList)PARSER.parseFrom(data, extensionRegistry);
			}
			public static AttrList parseFrom(byte[] data) throws InvalidProtocolBufferException {
				return (AttrList)PARSER.parseFrom(data);
			}
			public static AttrList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return (AttrList)PARSER.parseFrom(data, extensionRegistry);
			}
			public static AttrList parseFrom(InputStream input) throws IOException {
				return (AttrList)PARSER.parseFrom(input);
			}
			public static AttrList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				return (AttrList)PARSER.parseFrom(input, extensionRegistry);
			}
			public static AttrList parseDelimitedFrom(InputStream input) throws IOException {
				return (AttrList)PARSER.parseDelimitedFrom(input);
			}
			public static AttrList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				return (AttrList)PARSER.parseDelimitedFrom(input, extensionRegistry);
			}
			public static AttrList parseFrom(CodedInputStream input) throws IOException {
				return (AttrList)PARSER.parseFrom(input);
			}
			public static AttrList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				return (AttrList)PARSER.parseFrom(input, extensionRegistry);
			}

			public static Builder newBuilder() { return Builder.create(); }

			public Builder newBuilderForType()
			{
				return newBuilder(); }

			public static Builder newBuilder(AttrList prototype) {
				return newBuilder().mergeFrom(prototype); }

			public Builder toBuilder() {
				return newBuilder(this); }

			protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
				Builder builder = new Builder(parent);
				return builder;
			}

			static
			{
				defaultInstance = new AttrList(true);
				defaultInstance.initFields();
			}

			public static final class Builder extends GeneratedMessage.Builder<Builder>
			implements AttrListOrBuilder
			{
				private int bitField0_;

				public static final Descriptors.Descriptor getDescriptor()
				{
					return ListNeInfo.internal_static_ListNe_AttrList_descriptor;
				}

				protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
					return ListNeInfo.internal_static_ListNe_AttrList_fieldAccessorTable.ensureFieldAccessorsInitialized(AttrList.class, Builder.class);
				}

				private Builder()
				{
					maybeForceBuilderInitialization();
				}
				private Builder(GeneratedMessage.BuilderParent parent) {
					super(parent);
					maybeForceBuilderInitialization();
				}

				private void maybeForceBuilderInitialization() {
					if (AttrList.alwaysUseFieldBuilders) {}
				}

				private static Builder create()
				{
					return new Builder();
				}

				public Builder clear() {
					super.clear();
					this.neAttribute_ = LazyStringArrayList.EMPTY;
					this.bitField0_ &= ~1;
					return this;
				}

				public Builder clone()
				{
					return create().mergeFrom(buildPartial());
				}

				public Descriptors.Descriptor getDescriptorForType()
				{
					return ListNeInfo.internal_static_ListNe_AttrList_descriptor;
				}

				public AttrList getDefaultInstanceForType()
				{
					return AttrList.getDefaultInstance();
				}

				public AttrList build()
				{
					AttrList result = buildPartial();
					if (!result.isInitialized()) {
						throw newUninitializedMessageException(result);
					}
					return result;
				}

				public AttrList buildPartial()
				{
					AttrList result = new AttrList(this);
					int fromBitField0 = this.bitField0_;
					if ((this.bitField0_ & 0x1) == 1) {
						this.neAttribute_ = new UnmodifiableLazyStringList(this.neAttribute_);
						this.bitField0_ &= ~1;
					}
					result.neAttribute_ = this.neAttribute_;
					onBuilt();
					return result;
				}

				public Builder mergeFrom(Message other)
				{
					if (other instanceof AttrList) {
						return mergeFrom((AttrList)other);
					}
					super.mergeFrom(other);
					return this;
				}

				public Builder mergeFrom(AttrList other) {
					if (other == AttrList.getDefaultInstance()) return this;
					if (!other.neAttribute_.isEmpty()) {
						if (this.neAttribute_.isEmpty()) {
							this.neAttribute_ = other.neAttribute_;
							this.bitField0_ &= ~1;
						} else {
							ensureNeAttributeIsMutable();
							this.neAttribute_.addAll(other.neAttribute_);
						}
						onChanged();
					}
					mergeUnknownFields(other.getUnknownFields());
					return this;
				}

				public final boolean isInitialized() {
					return true;
				}

				public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException
				{
					AttrList parsedMessage = null;
					try {
						parsedMessage = AttrList.PARSER.parsePartialFrom(input, extensionRegistry);
					} catch (InvalidProtocolBufferException e) {
						parsedMessage = (AttrList)e.getUnfinishedMessage();
						throw e;
					} finally {
						if (parsedMessage != null) {
							mergeFrom(parsedMessage);
						}
					}
					return this;
				}

				private LazyStringList neAttribute_ = LazyStringArrayList.EMPTY;

				private void ensureNeAttributeIsMutable() {
					if ((this.bitField0_ & 0x1) != 1) {
						this.neAttribute_ = new LazyStringArrayList(this.neAttribute_);
						this.bitField0_ |= 1;
					}
				}

				public List<String> getNeAttributeList() { return Collections.unmodifiableList(this.neAttribute_); }

				public int getNeAttributeCount()
				{
					return this.neAttribute_.size(); }
				public String getNeAttribute(int index) {
					return (String)this.neAttribute_.get(index); }

				public ByteString getNeAttributeBytes(int index) {
					return this.neAttribute_.getByteString(index); }

				public Builder setNeAttribute(int index, String value) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureNeAttributeIsMutable();
					this.neAttribute_.set(index, value);
					onChanged();
					return this;
				}

				public Builder addNeAttribute(String value) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureNeAttributeIsMutable();
					this.neAttribute_.add(value);
					onChanged();
					return this;
				}

				public Builder addAllNeAttribute(Iterable<String> values) {
					ensureNeAttributeIsMutable();
					GeneratedMessage.Builder.addAll(values, this.neAttribute_);
					onChanged();
					return this;
				}

				public Builder clearNeAttribute() {
					this.neAttribute_ = LazyStringArrayList.EMPTY;
					this.bitField0_ &= ~1;
					onChanged();
					return this;
				}

				public Builder addNeAttributeBytes(ByteString value) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureNeAttributeIsMutable();
					this.neAttribute_.add(value);
					onChanged();
					return this;
				}
			}
		}

		public static final class NeMap extends GeneratedMessage
				implements NeMapOrBuilder
		{
			private static final NeMap defaultInstance;
			private final UnknownFieldSet unknownFields;

			private NeMap(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException
			{
				initFields();
				int mutableBitField0 = 0;
				UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
				try {
					boolean done = false;
					while (!done) {
						int tag = input.readTag();
						switch (tag) {
							default:
								if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
									done = true;
								}
								break;
							case 0:
								done = true;
								break;
							case 10:
								this.bitField0_ |= 1;
								this.nmsUserId_ = input.readBytes();
								break;
							case 18:
								if ((mutableBitField0 & 0x2) != 2) {
									this.neInfo_ = new ArrayList<>();
									mutableBitField0 |= 2;
								}
								this.neInfo_.add(input.readMessage(AttrList.PARSER, extensionRegistry));
						}
					}
				} catch (InvalidProtocolBufferException e) {
					throw e.setUnfinishedMessage(this);
				} catch (IOException e) {
					throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
				} finally {
					if ((mutableBitField0 & 0x2) == 2)
						this.neInfo_ = Collections.unmodifiableList(this.neInfo_);
					this.unknownFields = unknownFieldsBuilder.build();
					makeExtensionsImmutable();
				}
			}

			public final UnknownFieldSet getUnknownFields() {
				return this.unknownFields; }

			public Parser<NeMap> getParserForType() {
				return PARSER;
			}

			public NeMap getDefaultInstanceForType() { return defaultInstance; }

			protected FieldAccessorTable internalGetFieldAccessorTable()
			{
				return ListNeInfo.internal_static_ListNe_NeMap_fieldAccessorTable.ensureFieldAccessorsInitialized(NeMap.class, Builder.class);
			}

			public static Parser<NeMap> PARSER = new AbstractParser<NeMap>() {
				public NeMap parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
				{
					return new NeMap(input, extensionRegistry);
				}
			};
			private int bitField0_;
			public static final int NMS_USER_ID_FIELD_NUMBER = 1;
			private Object nmsUserId_;
			public static final int NE_INFO_FIELD_NUMBER = 2;
			private List<AttrList> neInfo_;

			public boolean hasNmsUserId()
			{
				return (this.bitField0_ & 0x1) == 1;
			}

			public String getNmsUserId() { Object ref = this.nmsUserId_;
				if (ref instanceof String) {
					return (String)ref;
				}
				ByteString bytes = (ByteString)ref;
				String str = bytes.toStringUtf8();
				if (bytes.isValidUtf8()) {
					this.nmsUserId_ = str;
				}
				return str; }

			public ByteString getNmsUserIdBytes()
			{
				Object ref = this.nmsUserId_;
				if (ref instanceof String) {
					ByteString bytes = ByteString.copyFromUtf8((String)ref);
					this.nmsUserId_ = bytes;
					return bytes;
				}
				return (ByteString)ref;
			}

			public List<AttrList> getNeInfoList()
			{
				return this.neInfo_; }
			public List<? extends AttrListOrBuilder> getNeInfoOrBuilderList() {
				return this.neInfo_; }
			public int getNeInfoCount() {
				return this.neInfo_.size(); }
			public AttrList getNeInfo(int index) {
				return this.neInfo_.get(index); }

			public AttrListOrBuilder getNeInfoOrBuilder(int index) {
				return this.neInfo_.get(index); }

			private void initFields()
			{
				this.nmsUserId_ = "";
				this.neInfo_ = Collections.emptyList();
			}

			private byte memoizedIsInitialized = -1;

			private int memoizedSerializedSize = -1;

			private static final long serialVersionUID = 0L;

			private NeMap(GeneratedMessage.Builder<?> builder) {
				super(builder);
				this.unknownFields = builder.getUnknownFields();
			}
			private NeMap(boolean noInit) {
				this.unknownFields = UnknownFieldSet.getDefaultInstance();
			}

			public static NeMap getDefaultInstance() {
				return defaultInstance;
			}

			public static final Descriptors.Descriptor getDescriptor()
			{
				return ListNeInfo.internal_static_ListNe_NeMap_descriptor;
			}

			public void writeTo(CodedOutputStream output) throws IOException
			{
				getSerializedSize();
				if ((this.bitField0_ & 0x1) == 1) {
					output.writeBytes(1, getNmsUserIdBytes());
				}
				for (int i = 0; i < this.neInfo_.size(); i++)
					output.writeMessage(2, this.neInfo_.get(i));
				getUnknownFields().writeTo(output);
			}

			public final boolean isInitialized() {
				byte isInitialized = this.memoizedIsInitialized;
				if (isInitialized != -1)
					return isInitialized == 1;
				if (!hasNmsUserId()) {
					this.memoizedIsInitialized = 0;
					return false;
				}
				this.memoizedIsInitialized = 1;
				return true;
			}

			public int getSerializedSize()
			{
				int size = this.memoizedSerializedSize;
				if (size != -1)
					return size;
				size = 0;
				if ((this.bitField0_ & 0x1) == 1) {
					size += CodedOutputStream.computeBytesSize(1, getNmsUserIdBytes());
				}
				for (int i = 0; i < this.neInfo_.size(); i++)
					size += CodedOutputStream.computeMessageSize(2, this.neInfo_.get(i));
				size += getUnknownFields().getSerializedSize();
				this.memoizedSerializedSize = size;
				return size; }

			protected Object writeReplace() throws ObjectStreamException {
				return super.writeReplace();
			}

			public static NeMap parseFrom(ByteString data) throws InvalidProtocolBufferException {
				return (NeMap)PARSER.parseFrom(data);
			}
			public static NeMap parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return (NeMap)PARSER.parseFrom(data, extensionRegistry);
			}
			public static NeMap parseFrom(byte[] data) throws InvalidProtocolBufferException {
				return (NeMap)PARSER.parseFrom(data);
			}
			public static NeMap parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return (NeMap)PARSER.parseFrom(data, extensionRegistry);
			}
			public static NeMap parseFrom(InputStream input) throws IOException {
				return (NeMap)PARSER.parseFrom(input);
			}
			public static NeMap parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				return (NeMap)PARSER.parseFrom(input, extensionRegistry);
			}
			public static NeMap parseDelimitedFrom(InputStream input) throws IOException {
				return (NeMap)PARSER.parseDelimitedFrom(input);
			}
			public static NeMap parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				return (NeMap)PARSER.parseDelimitedFrom(input, extensionRegistry);
			}
			public static NeMap parseFrom(CodedInputStream input) throws IOException {
				return (NeMap)PARSER.parseFrom(input);
			}
			public static NeMap parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				return (NeMap)PARSER.parseFrom(input, extensionRegistry);
			}

			public static Builder newBuilder() { return Builder.create(); }

			public Builder newBuilderForType()
			{
				return newBuilder(); }

			public static Builder newBuilder(NeMap prototype) {
				return newBuilder().mergeFrom(prototype); }

			public Builder toBuilder() {
				return newBuilder(this); }

			protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
				Builder builder = new Builder(parent);
				return builder;
			}

			static
			{
				defaultInstance = new NeMap(true);
				defaultInstance.initFields();
			}

			public static final class Builder extends GeneratedMessage.Builder<Builder>
			implements NeMapOrBuilder
			{
				private int bitField0_;

				public static final Descriptors.Descriptor getDescriptor()
				{
					return ListNeInfo.internal_static_ListNe_NeMap_descriptor;
				}

				protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
					return ListNeInfo.internal_static_ListNe_NeMap_fieldAccessorTable.ensureFieldAccessorsInitialized(NeMap.class, Builder.class);
				}

				private Builder()
				{
					maybeForceBuilderInitialization();
				}
				private Builder(GeneratedMessage.BuilderParent parent) {
					super(parent);
					maybeForceBuilderInitialization();
				}

				private void maybeForceBuilderInitialization() {
					if (NeMap.alwaysUseFieldBuilders) {
						getNeInfoFieldBuilder();
					}
				}

				private static Builder create()
				{
					return new Builder();
				}

				public Builder clear() {
					super.clear();
					this.nmsUserId_ = "";
					this.bitField0_ &= ~1;
					if (this.neInfoBuilder_ == null) {
						this.neInfo_ = Collections.emptyList();
						this.bitField0_ &= ~2;
					} else {
						this.neInfoBuilder_.clear();
					}
					return this;
				}

				public Builder clone()
				{
					return create().mergeFrom(buildPartial());
				}

				public Descriptors.Descriptor getDescriptorForType()
				{
					return ListNeInfo.internal_static_ListNe_NeMap_descriptor;
				}

				public NeMap getDefaultInstanceForType()
				{
					return NeMap.getDefaultInstance();
				}

				public NeMap build()
				{
					NeMap result = buildPartial();
					if (!result.isInitialized()) {
						throw newUninitializedMessageException(result);
					}
					return result;
				}

				public NeMap buildPartial()
				{
					NeMap result = new NeMap(this);
					int fromBitField0 = this.bitField0_;
					int toBitField0 = 0;
					if ((fromBitField0 & 0x1) == 1) {
						toBitField0 |= 1;
					}
					result.nmsUserId_ = this.nmsUserId_;
					if (this.neInfoBuilder_ == null) {
						if ((this.bitField0_ & 0x2) == 2) {
							this.neInfo_ = Collections.unmodifiableList(this.neInfo_);
							this.bitField0_ &= ~2;
						}
						result.neInfo_ = this.neInfo_;
					} else {
						result.neInfo_ = this.neInfoBuilder_.build();
					}
					result.bitField0_ = toBitField0;
					onBuilt();
					return result;
				}

				public Builder mergeFrom(Message other)
				{
					if (other instanceof NeMap) {
						return mergeFrom((NeMap)other);
					}
					super.mergeFrom(other);
					return this;
				}

				public Builder mergeFrom(NeMap other) {
					if (other == NeMap.getDefaultInstance()) return this;
					if (other.hasNmsUserId()) {
						this.bitField0_ |= 1;
						this.nmsUserId_ = other.nmsUserId_;
						onChanged();
					}
					if (this.neInfoBuilder_ == null) {
						if (!other.neInfo_.isEmpty()) {
							if (this.neInfo_.isEmpty()) {
								this.neInfo_ = other.neInfo_;
								this.bitField0_ &= ~2;
							} else {
								ensureNeInfoIsMutable();
								this.neInfo_.addAll(other.neInfo_);
							}
							onChanged();
						}
					} else if (!other.neInfo_.isEmpty()) {
						if (this.neInfoBuilder_.isEmpty()) {
							this.neInfoBuilder_.dispose();
							this.neInfoBuilder_ = null;
							this.neInfo_ = other.neInfo_;
							this.bitField0_ &= ~2;
							this.neInfoBuilder_ = (NeMap.alwaysUseFieldBuilders ? getNeInfoFieldBuilder() : null);
						} else {
							this.neInfoBuilder_.addAllMessages(other.neInfo_);
						}
					}
					mergeUnknownFields(other.getUnknownFields());
					return this;
				}

				public final boolean isInitialized() {
					if (!hasNmsUserId()) {
						return false;
					}
					return true;
				}

				public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException
				{
					NeMap parsedMessage = null;
					try {
						parsedMessage = NeMap.PARSER.parsePartialFrom(input, extensionRegistry);
					} catch (InvalidProtocolBufferException e) {
						parsedMessage = (NeMap)e.getUnfinishedMessage();
						throw e;
					} finally {
						if (parsedMessage != null) {
							mergeFrom(parsedMessage);
						}
					}
					return this;
				}

				private Object nmsUserId_ = "";

				public boolean hasNmsUserId() {
					return (this.bitField0_ & 0x1) == 1;
				}

				public String getNmsUserId() {
					Object ref = this.nmsUserId_;
					if (!(ref instanceof String)) {
						ByteString bytes = (ByteString)ref;
						String str = bytes.toStringUtf8();
						this.nmsUserId_ = str;
						return str;
					}
					return (String)ref; }

				public ByteString getNmsUserIdBytes()
				{
					Object ref = this.nmsUserId_;
					if (ref instanceof String) {
						ByteString bytes = ByteString.copyFromUtf8((String)ref);
						this.nmsUserId_ = bytes;
						return bytes;
					}
					return (ByteString)ref;
				}

				public Builder setNmsUserId(String value) {
					if (value == null) {
						throw new NullPointerException();
					}
					this.bitField0_ |= 1;
					this.nmsUserId_ = value;
					onChanged();
					return this;
				}

				public Builder clearNmsUserId() {
					this.bitField0_ &= ~1;
					this.nmsUserId_ = NeMap.getDefaultInstance().getNmsUserId();
					onChanged();
					return this;
				}

				public Builder setNmsUserIdBytes(ByteString value) {
					if (value == null) {
						throw new NullPointerException();
					}
					this.bitField0_ |= 1;
					this.nmsUserId_ = value;
					onChanged();
					return this;
				}

				private List<AttrList> neInfo_ = Collections.emptyList();

				private RepeatedFieldBuilder<AttrList, AttrList.Builder, AttrListOrBuilder> neInfoBuilder_;

				private void ensureNeInfoIsMutable() {
					if ((this.bitField0_ & 0x2) != 2) {
						this.neInfo_ = new ArrayList<>(this.neInfo_);
						this.bitField0_ |= 2;
					}
				}

				public List<AttrList> getNeInfoList()
				{
					if (this.neInfoBuilder_ == null) {
						return Collections.unmodifiableList(this.neInfo_);
					}
					return this.neInfoBuilder_.getMessageList(); }

				public int getNeInfoCount() {
					if (this.neInfoBuilder_ == null) {
						return this.neInfo_.size();
					}
					return this.neInfoBuilder_.getCount(); }
				public AttrList getNeInfo(int index) {
					if (this.neInfoBuilder_ == null) {
						return this.neInfo_.get(index);
					}
					return this.neInfoBuilder_.getMessage(index); }

				public Builder setNeInfo(int index, AttrList value) {
					if (this.neInfoBuilder_ == null) {
						if (value == null) {
							throw new NullPointerException();
						}
						ensureNeInfoIsMutable();
						this.neInfo_.set(index, value);
						onChanged();
					} else {
						this.neInfoBuilder_.setMessage(index, value);
					}
					return this; }

				public Builder setNeInfo(int index, AttrList.Builder builderForValue) {
					if (this.neInfoBuilder_ == null) {
						ensureNeInfoIsMutable();
						this.neInfo_.set(index, builderForValue.build());
						onChanged();
					} else {
						this.neInfoBuilder_.setMessage(index, builderForValue.build());
					}
					return this; }

				public Builder addNeInfo(AttrList value) {
					if (this.neInfoBuilder_ == null) {
						if (value == null) {
							throw new NullPointerException();
						}
						ensureNeInfoIsMutable();
						this.neInfo_.add(value);
						onChanged();
					} else {
						this.neInfoBuilder_.addMessage(value);
					}
					return this; }

				public Builder addNeInfo(int index, AttrList value) {
					if (this.neInfoBuilder_ == null) {
						if (value == null) {
							throw new NullPointerException();
						}
						ensureNeInfoIsMutable();
						this.neInfo_.add(index, value);
						onChanged();
					} else {
						this.neInfoBuilder_.addMessage(index, value);
					}
					return this; }

				public Builder addNeInfo(AttrList.Builder builderForValue) {
					if (this.neInfoBuilder_ == null) {
						ensureNeInfoIsMutable();
						this.neInfo_.add(builderForValue.build());
						onChanged();
					} else {
						this.neInfoBuilder_.addMessage(builderForValue.build());
					}
					return this; }

				public Builder addNeInfo(int index, AttrList.Builder builderForValue) {
					if (this.neInfoBuilder_ == null) {
						ensureNeInfoIsMutable();
						this.neInfo_.add(index, builderForValue.build());
						onChanged();
					} else {
						this.neInfoBuilder_.addMessage(index, builderForValue.build());
					}
					return this; }

				public Builder addAllNeInfo(Iterable<? extends AttrList> values) {
					if (this.neInfoBuilder_ == null) {
						ensureNeInfoIsMutable();
						GeneratedMessage.Builder.addAll(values, this.neInfo_);
						onChanged();
					} else {
						this.neInfoBuilder_.addAllMessages(values);
					}
					return this; }

				public Builder clearNeInfo() {
					if (this.neInfoBuilder_ == null) {
						this.neInfo_ = Collections.emptyList();
						this.bitField0_ &= ~2;
						onChanged();
					} else {
						this.neInfoBuilder_.clear();
					}
					return this; }

				public Builder removeNeInfo(int index) {
					if (this.neInfoBuilder_ == null) {
						ensureNeInfoIsMutable();
						this.neInfo_.remove(index);
						onChanged();
					} else {
						this.neInfoBuilder_.remove(index);
					}
					return this; }

				public AttrList.Builder getNeInfoBuilder(int index) {
					return getNeInfoFieldBuilder().getBuilder(index); }

				public AttrListOrBuilder getNeInfoOrBuilder(int index) {
					if (this.neInfoBuilder_ == null) {
						return this.neInfo_.get(index);
					}
					return this.neInfoBuilder_.getMessageOrBuilder(index); }

				public List<? extends AttrListOrBuilder> getNeInfoOrBuilderList()
				{
					if (this.neInfoBuilder_ != null) {
						return this.neInfoBuilder_.getMessageOrBuilderList();
					}
					return Collections.unmodifiableList(this.neInfo_); }
				public AttrList.Builder addNeInfoBuilder() {
					return getNeInfoFieldBuilder().addBuilder(AttrList.getDefaultInstance()); }

				public AttrList.Builder addNeInfoBuilder(int index) {
					return getNeInfoFieldBuilder().addBuilder(index, AttrList.getDefaultInstance()); }

				public List<AttrList.Builder> getNeInfoBuilderList()
				{
					return getNeInfoFieldBuilder().getBuilderList();
				}
				private RepeatedFieldBuilder<AttrList, AttrList.Builder, AttrListOrBuilder> getNeInfoFieldBuilder() {
					if (this.neInfoBuilder_ == null) {
						this.neInfoBuilder_ = new RepeatedFieldBuilder(this.neInfo_, (this.bitField0_ & 0x2) == 2, getParentForChildren(), isClean());
						this.neInfo_ = null;
					}
					return this.neInfoBuilder_;
				}
			}
		}

		private static final ListNe defaultInstance;
		private final UnknownFieldSet unknownFields;

		private ListNe(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
		throws InvalidProtocolBufferException
		{
			initFields();
			int mutableBitField0 = 0;
			UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
						default:
							if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
								done = true;
							}
							break;
						case 0:
							done = true;
							break;
						case 10: {
							NeMap.Builder subBuilder = null;
							if ((this.bitField0_ & 0x1) == 1) {
								subBuilder = this.neList_.toBuilder();
							}
							this.neList_ = input.readMessage(NeMap.PARSER, extensionRegistry);
							if (subBuilder != null) {
								subBuilder.mergeFrom(this.neList_);
								this.neList_ = subBuilder.buildPartial();
							}
							this.bitField0_ |= 1;
						}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				this.unknownFields = unknownFieldsBuilder.build();
				makeExtensionsImmutable();
			}
		}

		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields; }

		public Parser<ListNe> getParserForType() {
			return PARSER;
		}

		public ListNe getDefaultInstanceForType() { return defaultInstance; }

		protected FieldAccessorTable internalGetFieldAccessorTable()
		{
			return ListNeInfo.internal_static_ListNe_fieldAccessorTable.ensureFieldAccessorsInitialized(ListNe.class, Builder.class);
		}

		public static Parser<ListNe> PARSER = new AbstractParser<ListNe>() {
			public ListNe parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
			{
				return new ListNe(input, extensionRegistry);
			}
		};
		private int bitField0_;
		public static final int NELIST_FIELD_NUMBER = 1;
		private NeMap neList_;

		public boolean hasNeList()
		{
			return (this.bitField0_ & 0x1) == 1; }
		public NeMap getNeList() {
			return this.neList_; }

		public NeMapOrBuilder getNeListOrBuilder() {
			return this.neList_; }

		private void initFields()
		{
			this.neList_ = NeMap.getDefaultInstance();
		}

		private byte memoizedIsInitialized = -1;

		private int memoizedSerializedSize = -1;

		private static final long serialVersionUID = 0L;

		private ListNe(GeneratedMessage.Builder<?> builder) {
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}
		private ListNe(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		public static ListNe getDefaultInstance() {
			return defaultInstance;
		}

		public static final Descriptors.Descriptor getDescriptor()
		{
			return ListNeInfo.internal_static_ListNe_descriptor;
		}

		public void writeTo(CodedOutputStream output) throws IOException
		{
			getSerializedSize();
			if ((this.bitField0_ & 0x1) == 1) {
				output.writeMessage(1, this.neList_);
			}
			getUnknownFields().writeTo(output);
		}

		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized != -1)
				return isInitialized == 1;
			if ((hasNeList()) && (!getNeList().isInitialized())) {
				this.memoizedIsInitialized = 0;
				return false;
			}
			this.memoizedIsInitialized = 1;
			return true;
		}

		public int getSerializedSize()
		{
			int size = this.memoizedSerializedSize;
			if (size != -1)
				return size;
			size = 0;
			if ((this.bitField0_ & 0x1) == 1) {
				size += CodedOutputStream.computeMessageSize(1, this.neList_);
			}
			size += getUnknownFields().getSerializedSize();
			this.memoizedSerializedSize = size;
			return size; }

		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		public static ListNe parseFrom(ByteString data) throws InvalidProtocolBufferException {
			return (ListNe)PARSER.parseFrom(data);
		}
		public static ListNe parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return (ListNe)PARSER.parseFrom(data, extensionRegistry);
		}
		public static ListNe parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return (ListNe)PARSER.parseFrom(data);
		}
		public static ListNe parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return (ListNe)PARSER.parseFrom(data, extensionRegistry);
		}
		public static ListNe parseFrom(InputStream input) throws IOException {
			return (ListNe)PARSER.parseFrom(input);
		}
		public static ListNe parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return (ListNe)PARSER.parseFrom(input, extensionRegistry);
		}
		public static ListNe parseDelimitedFrom(InputStream input) throws IOException {
			return (ListNe)PARSER.parseDelimitedFrom(input);
		}
		public static ListNe parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return (ListNe)PARSER.parseDelimitedFrom(input, extensionRegistry);
		}
		public static ListNe parseFrom(CodedInputStream input) throws IOException {
			return (ListNe)PARSER.parseFrom(input);
		}
		public static ListNe parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return (ListNe)PARSER.parseFrom(input, extensionRegistry);
		}

		public static Builder newBuilder() { return Builder.create(); }

		public Builder newBuilderForType()
		{
			return newBuilder(); }

		public static Builder newBuilder(ListNe prototype) {
			return newBuilder().mergeFrom(prototype); }

		public Builder toBuilder() {
			return newBuilder(this); }

		protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		static
		{
			defaultInstance = new ListNe(true);
			defaultInstance.initFields();
		}

		public static final class Builder extends GeneratedMessage.Builder<Builder>
		implements ListNeInfo.ListNeOrBuilder
		{
			private int bitField0_;

			public static final Descriptors.Descriptor getDescriptor()
			{
				return ListNeInfo.internal_static_ListNe_descriptor;
			}

			protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
				return ListNeInfo.internal_static_ListNe_fieldAccessorTable.ensureFieldAccessorsInitialized(ListNe.class, Builder.class);
			}

			private Builder()
			{
				maybeForceBuilderInitialization();
			}
			private Builder(GeneratedMessage.BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (ListNe.alwaysUseFieldBuilders)
					getNeListFieldBuilder();
			}

			private static Builder create()
			{
				return new Builder();
			}

			public Builder clear() {
				super.clear();
				if (this.neListBuilder_ == null) {
					this.neList_ = NeMap.getDefaultInstance();
				} else {
					this.neListBuilder_.clear();
				}
				this.bitField0_ &= ~1;
				return this;
			}

			public Builder clone()
			{
				return create().mergeFrom(buildPartial());
			}

			public Descriptors.Descriptor getDescriptorForType()
			{
				return ListNeInfo.internal_static_ListNe_descriptor;
			}

			public ListNe getDefaultInstanceForType()
			{
				return ListNe.getDefaultInstance();
			}

			public ListNe build()
			{
				ListNe result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			public ListNe buildPartial()
			{
				ListNe result = new ListNe(this);
				int fromBitField0 = this.bitField0_;
				int toBitField0 = 0;
				if ((fromBitField0 & 0x1) == 1) {
					toBitField0 |= 1;
				}
				if (this.neListBuilder_ == null) {
					result.neList_ = this.neList_;
				} else {
					result.neList_ = this.neListBuilder_.build();
				}
				result.bitField0_ = toBitField0;
				onBuilt();
				return result;
			}

			public Builder mergeFrom(Message other)
			{
				if (other instanceof ListNe) {
					return mergeFrom((ListNe)other);
				}
				super.mergeFrom(other);
				return this;
			}

			public Builder mergeFrom(ListNe other) {
				if (other == ListNe.getDefaultInstance()) return this;
				if (other.hasNeList()) {
					mergeNeList(other.getNeList());
				}
				mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			public final boolean isInitialized() {
				if ((hasNeList()) && (!getNeList().isInitialized())) {
					return false;
				}
				return true;
			}

			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException
			{
				ListNe parsedMessage = null;
				try {
					parsedMessage = ListNe.PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (ListNe)e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			private NeMap neList_ = NeMap.getDefaultInstance();

			private SingleFieldBuilder<NeMap, NeMap.Builder, NeMapOrBuilder> neListBuilder_;

			public boolean hasNeList() {
				return (this.bitField0_ & 0x1) == 1; }
			public NeMap getNeList() {
				if (this.neListBuilder_ == null) {
					return this.neList_;
				}
				return this.neListBuilder_.getMessage(); }

			public Builder setNeList(NeMap value) {
				if (this.neListBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					this.neList_ = value;
					onChanged();
				} else {
					this.neListBuilder_.setMessage(value);
				}
				this.bitField0_ |= 1;
				return this; }

			public Builder setNeList(NeMap.Builder builderForValue) {
				if (this.neListBuilder_ == null) {
					this.neList_ = builderForValue.build();
					onChanged();
				} else {
					this.neListBuilder_.setMessage(builderForValue.build());
				}
				this.bitField0_ |= 1;
				return this; }

			public Builder mergeNeList(NeMap value) {
				if (this.neListBuilder_ == null) {
					if (((this.bitField0_ & 0x1) == 1) && (this.neList_ != NeMap.getDefaultInstance()))
						this.neList_ = NeMap.newBuilder(this.neList_).mergeFrom(value).buildPartial();
					else {
						this.neList_ = value;
					}
					onChanged();
				} else {
					this.neListBuilder_.mergeFrom(value);
				}
				this.bitField0_ |= 1;
				return this; }

			public Builder clearNeList() {
				if (this.neListBuilder_ == null) {
					this.neList_ = NeMap.getDefaultInstance();
					onChanged();
				} else {
					this.neListBuilder_.clear();
				}
				this.bitField0_ &= ~1;
				return this; }

			public NeMap.Builder getNeListBuilder() {
				this.bitField0_ |= 1;
				onChanged();
				return getNeListFieldBuilder().getBuilder();
			}

			public NeMapOrBuilder getNeListOrBuilder() {
				if (this.neListBuilder_ != null) {
					return this.neListBuilder_.getMessageOrBuilder();
				}
				return this.neList_;
			}

			private SingleFieldBuilder<NeMap, NeMap.Builder, NeMapOrBuilder> getNeListFieldBuilder() {
				if (this.neListBuilder_ == null) {
					this.neListBuilder_ = new SingleFieldBuilder(this.neList_, getParentForChildren(), isClean());
					this.neList_ = null;
				}
				return this.neListBuilder_;
			}
		}

		public static abstract interface AttrListOrBuilder extends MessageOrBuilder
		{
			public abstract List<String> getNeAttributeList();

			public abstract int getNeAttributeCount();

			public abstract String getNeAttribute(int index);

			public abstract ByteString getNeAttributeBytes(int index);
		}

		public static abstract interface NeMapOrBuilder extends MessageOrBuilder
		{
			public abstract boolean hasNmsUserId();

			public abstract String getNmsUserId();

			public abstract ByteString getNmsUserIdBytes();

			public abstract List<AttrList> getNeInfoList();

			public abstract AttrList getNeInfo(int index);

			public abstract int getNeInfoCount();

			public abstract List<? extends AttrListOrBuilder> getNeInfoOrBuilderList();

			public abstract AttrListOrBuilder getNeInfoOrBuilder(int index);
		}
	}

	public static abstract interface ListNeOrBuilder extends MessageOrBuilder
	{
		public abstract boolean hasNeList();

		public abstract ListNe.NeMap getNeList();

		public abstract ListNe.NeMapOrBuilder getNeListOrBuilder();
	}

	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}
}
