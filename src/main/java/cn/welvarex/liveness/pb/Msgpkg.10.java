package cn.welvarex.liveness.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class Msgpkg {
    private static final Descriptors.Descriptor packageDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable packageFieldAccessorTable;
    private static final GeneratedMessageV3.FieldAccessorTable externalInfoFieldAccessorTable;
    private static final Descriptors.Descriptor sequentialInfoDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable sequentialInfoFieldAccessorTable;
    private static final GeneratedMessageV3.FieldAccessorTable staticInfoFieldAccessorTable;
    private static final GeneratedMessageV3.FieldAccessorTable motionProcessFieldAccessorTable;
    private static final Descriptors.Descriptor motionProcessDescriptor2;

    public interface MsgpkgOrBuilder extends MessageOrBuilder {
        Package.ExternalInfo getExternalInfo();

        Package.ExternalInfoOrBuilder getExternalInfoOrBuilder();

        Package.InternalInfo getInternalInfo();

        Package.InternalInfoOrBuilder getInternalInfoOrBuilder();

        boolean hasExternalInfo();

        boolean hasInternalInfo();
    }

    public static final class Package extends GeneratedMessageV3 implements MsgpkgOrBuilder {
        private static final Package defaultInstance = new Package();

        @Deprecated
        public static final Parser<Package> PARSER = new com.google.protobuf.AbstractParser() {
            @Override
            public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return parsePackage(input, extensionRegistry);
            }

            public Package parsePackage(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Package(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;

        public interface InternalInfoOrBuilder extends MessageOrBuilder {
            InternalInfo.FrameLog getFrameLog(int i);

            int getFrameLogCount();

            List<InternalInfo.FrameLog> getFrameLogList();

            InternalInfo.FrameLogOrBuilder getFrameLogOrBuilder(int i);

            List<? extends InternalInfo.FrameLogOrBuilder> getFrameLogOrBuilderList();

            InternalInfo.MotionProcess getMotionProcess(int i);

            int getMotionProcessCount();

            List<InternalInfo.MotionProcess> getMotionProcessList();

            InternalInfo.MotionProcessOrBuilder getMotionProcessOrBuilder(int i);

            List<? extends InternalInfo.MotionProcessOrBuilder> getMotionProcessOrBuilderList();

            boolean getValidity();

            ByteString getVideo();

            boolean hasValidity();

            boolean hasVideo();
        }

        public interface ExternalInfoOrBuilder extends MessageOrBuilder {
            ExternalInfo.Complexity getComplexity();

            ExternalInfo.LogLevel getLogLevel();

            ExternalInfo.OutputType getOutputType();

            ExternalInfo.SequentialInfo getSequentialInfo();

            ExternalInfo.SequentialInfoOrBuilder getSequentialInfoOrBuilder();

            ExternalInfo.StaticInfo getStaticInfo();

            ExternalInfo.StaticInfoOrBuilder getStaticInfoOrBuilder();

            boolean hasComplexity();

            boolean hasLogLevel();

            boolean hasOutputType();

            boolean hasSequentialInfo();

            boolean hasStaticInfo();
        }

        public static final class ExternalInfo extends GeneratedMessageV3 implements ExternalInfoOrBuilder {
            private static final ExternalInfo defaultInstance = new ExternalInfo();

            @Deprecated
            public static final Parser<ExternalInfo> PARSER = new com.google.protobuf.AbstractParser() {
                @Override
                public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return parseExternalInfo(input, extensionRegistry);
                }

                public ExternalInfo parseExternalInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new ExternalInfo(input, extensionRegistry);
                }
            };
            private byte memoizedIsInitialized = -1;

            public interface SequentialInfoOrBuilder extends MessageOrBuilder {
                String getAccleration(int i);

                ByteString getAcclerationBytes(int i);

                int getAcclerationCount();

                List<String> getAcclerationList();

                String getGravity(int i);

                ByteString getGravityBytes(int i);

                int getGravityCount();

                List<String> getGravityList();

                String getMagneticField(int i);

                ByteString getMagneticFieldBytes(int i);

                int getMagneticFieldCount();

                List<String> getMagneticFieldList();

                String getRotationRate(int i);

                ByteString getRotationRateBytes(int i);

                int getRotationRateCount();

                List<String> getRotationRateList();
            }

            public interface StaticInfoOrBuilder extends MessageOrBuilder {
                String getControlSeq();

                ByteString getControlSeqBytes();

                String getCustomer();

                ByteString getCustomerBytes();

                String getDevice();

                ByteString getDeviceBytes();

                String getIdfa();

                ByteString getIdfaBytes();

                String getOs();

                ByteString getOsBytes();

                String getRoot();

                ByteString getRootBytes();

                String getSdkVersion();

                ByteString getSdkVersionBytes();

                String getSysVersion();

                ByteString getSysVersionBytes();

                boolean hasControlSeq();

                boolean hasCustomer();

                boolean hasDevice();

                boolean hasIdfa();

                boolean hasOs();

                boolean hasRoot();

                boolean hasSdkVersion();

                boolean hasSysVersion();
            }

            public static final class SequentialInfo extends GeneratedMessageV3 implements SequentialInfoOrBuilder {
                public static final int ACCLERATION_FIELD_NUMBER = 1;
                public static final int GRAVITY_FIELD_NUMBER = 3;
                public static final int MAGNETIC_FIELD_FIELD_NUMBER = 4;
                public static final int ROTATION_RATE_FIELD_NUMBER = 2;
                private static final long serialVersionUID = 0;
                private LazyStringList accleration_;
                private static final SequentialInfo DEFAULT_INSTANCE = new SequentialInfo();

                @Deprecated
                public static final Parser<SequentialInfo> PARSER = new com.google.protobuf.AbstractParser() {
                    @Override
                    public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                        return parseSequentialInfo(input, extensionRegistry);
                    }

                    public SequentialInfo parseSequentialInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                        return new SequentialInfo(input, extensionRegistry);
                    }
                };
                private byte memoizedIsInitialized = -1;
                private LazyStringList gravity_;
                private LazyStringList magneticField_;
                private LazyStringList rotationRate_;

                private SequentialInfo(GeneratedMessageV3.Builder<?> builder) {
                    super(builder);
                }

                private SequentialInfo() {
                    this.accleration_ = LazyStringArrayList.EMPTY;
                    this.rotationRate_ = LazyStringArrayList.EMPTY;
                    this.gravity_ = LazyStringArrayList.EMPTY;
                    this.magneticField_ = LazyStringArrayList.EMPTY;
                }

                @Override
                public final UnknownFieldSet getUnknownFields() {
                    return this.unknownFields;
                }

                private SequentialInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    this();
                    int mutable_bitField0_;
                    if (extensionRegistry == null) {
                        throw new NullPointerException();
                    }
                    int mutable_bitField0_2 = 0;
                    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                    boolean done = false;
                    while (!done) {
                        try {
                            try {
                                int tag = input.readTag();
                                if (tag != 0) {
                                    if (tag == 10) {
                                        ByteString bs = input.readBytes();
                                        if ((mutable_bitField0_2 & 1) != 1) {
                                            this.accleration_ = new LazyStringArrayList();
                                            mutable_bitField0_ = mutable_bitField0_2 | 1;
                                        } else {
                                            mutable_bitField0_ = mutable_bitField0_2;
                                        }
                                        this.accleration_.add(bs);
                                        mutable_bitField0_2 = mutable_bitField0_;
                                    } else if (tag != 18) {
                                        if (tag != 26) {
                                            if (tag != 34) {
                                                if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                                    done = true;
                                                }
                                            } else {
                                                ByteString bs2 = input.readBytes();
                                                if ((mutable_bitField0_2 & 8) != 8) {
                                                    this.magneticField_ = new LazyStringArrayList();
                                                    mutable_bitField0_ = mutable_bitField0_2 | 8;
                                                } else {
                                                    mutable_bitField0_ = mutable_bitField0_2;
                                                }
                                                this.magneticField_.add(bs2);
                                                mutable_bitField0_2 = mutable_bitField0_;
                                            }
                                        } else {
                                            ByteString bs3 = input.readBytes();
                                            if ((mutable_bitField0_2 & 4) != 4) {
                                                this.gravity_ = new LazyStringArrayList();
                                                mutable_bitField0_ = mutable_bitField0_2 | 4;
                                            } else {
                                                mutable_bitField0_ = mutable_bitField0_2;
                                            }
                                            this.gravity_.add(bs3);
                                            mutable_bitField0_2 = mutable_bitField0_;
                                        }
                                    } else {
                                        ByteString bs4 = input.readBytes();
                                        if ((mutable_bitField0_2 & 2) != 2) {
                                            this.rotationRate_ = new LazyStringArrayList();
                                            mutable_bitField0_ = mutable_bitField0_2 | 2;
                                        } else {
                                            mutable_bitField0_ = mutable_bitField0_2;
                                        }
                                        this.rotationRate_.add(bs4);
                                        mutable_bitField0_2 = mutable_bitField0_;
                                    }
                                } else {
                                    done = true;
                                }
                            } catch (InvalidProtocolBufferException e) {
                                throw e.setUnfinishedMessage(this);
                            } catch (IOException e2) {
                                throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                            }
                        } catch (Throwable th) {
                            if ((mutable_bitField0_2 & 1) == 1) {
                                this.accleration_ = this.accleration_.getUnmodifiableView();
                            }
                            if ((mutable_bitField0_2 & 2) == 2) {
                                this.rotationRate_ = this.rotationRate_.getUnmodifiableView();
                            }
                            if ((mutable_bitField0_2 & 4) == 4) {
                                this.gravity_ = this.gravity_.getUnmodifiableView();
                            }
                            if ((mutable_bitField0_2 & 8) == 8) {
                                this.magneticField_ = this.magneticField_.getUnmodifiableView();
                            }
                            this.unknownFields = unknownFields.build();
                            makeExtensionsImmutable();
                            throw th;
                        }
                    }
                    if ((mutable_bitField0_2 & 1) == 1) {
                        this.accleration_ = this.accleration_.getUnmodifiableView();
                    }
                    if ((mutable_bitField0_2 & 2) == 2) {
                        this.rotationRate_ = this.rotationRate_.getUnmodifiableView();
                    }
                    if ((mutable_bitField0_2 & 4) == 4) {
                        this.gravity_ = this.gravity_.getUnmodifiableView();
                    }
                    if ((mutable_bitField0_2 & 8) == 8) {
                        this.magneticField_ = this.magneticField_.getUnmodifiableView();
                    }
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                }

                public static final Descriptors.Descriptor getDescriptor() {
                    return Msgpkg.sequentialInfoDescriptor;
                }

                @Override
                protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                    return Msgpkg.sequentialInfoFieldAccessorTable.ensureFieldAccessorsInitialized(SequentialInfo.class, Builder.class);
                }

                @Override
                public ProtocolStringList getAcclerationList() {
                    return this.accleration_;
                }

                @Override
                public int getAcclerationCount() {
                    return this.accleration_.size();
                }

                @Override
                public String getAccleration(int index) {
                    return this.accleration_.get(index);
                }

                @Override
                public ByteString getAcclerationBytes(int index) {
                    return this.accleration_.getByteString(index);
                }

                @Override
                public ProtocolStringList getRotationRateList() {
                    return this.rotationRate_;
                }

                @Override
                public int getRotationRateCount() {
                    return this.rotationRate_.size();
                }

                @Override
                public String getRotationRate(int index) {
                    return this.rotationRate_.get(index);
                }

                @Override
                public ByteString getRotationRateBytes(int index) {
                    return this.rotationRate_.getByteString(index);
                }

                @Override
                public ProtocolStringList getGravityList() {
                    return this.gravity_;
                }

                @Override
                public int getGravityCount() {
                    return this.gravity_.size();
                }

                @Override
                public String getGravity(int index) {
                    return this.gravity_.get(index);
                }

                @Override
                public ByteString getGravityBytes(int index) {
                    return this.gravity_.getByteString(index);
                }

                @Override
                public ProtocolStringList getMagneticFieldList() {
                    return this.magneticField_;
                }

                @Override
                public int getMagneticFieldCount() {
                    return this.magneticField_.size();
                }

                @Override
                public String getMagneticField(int index) {
                    return this.magneticField_.get(index);
                }

                @Override
                public ByteString getMagneticFieldBytes(int index) {
                    return this.magneticField_.getByteString(index);
                }

                @Override
                public final boolean isInitialized() {
                    byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return true;
                    }
                    if (isInitialized == 0) {
                        return false;
                    }
                    this.memoizedIsInitialized = 1;
                    return true;
                }

                @Override
                public void writeTo(CodedOutputStream output) throws IOException {
                    for (int i = 0; i < this.accleration_.size(); i++) {
                        GeneratedMessageV3.writeString(output, 1, this.accleration_.getRaw(i));
                    }
                    for (int i2 = 0; i2 < this.rotationRate_.size(); i2++) {
                        GeneratedMessageV3.writeString(output, 2, this.rotationRate_.getRaw(i2));
                    }
                    for (int i3 = 0; i3 < this.gravity_.size(); i3++) {
                        GeneratedMessageV3.writeString(output, 3, this.gravity_.getRaw(i3));
                    }
                    for (int i4 = 0; i4 < this.magneticField_.size(); i4++) {
                        GeneratedMessageV3.writeString(output, 4, this.magneticField_.getRaw(i4));
                    }
                    this.unknownFields.writeTo(output);
                }

                @Override
                public int getSerializedSize() {
                    int size = this.memoizedSize;
                    if (size != -1) {
                        return size;
                    }
                    int dataSize = 0;
                    for (int i = 0; i < this.accleration_.size(); i++) {
                        dataSize += computeStringSizeNoTag(this.accleration_.getRaw(i));
                    }
                    int size2 = dataSize + 0 + (getAcclerationList().size() * 1);
                    int dataSize2 = 0;
                    for (int i2 = 0; i2 < this.rotationRate_.size(); i2++) {
                        dataSize2 += computeStringSizeNoTag(this.rotationRate_.getRaw(i2));
                    }
                    int size3 = size2 + dataSize2 + (getRotationRateList().size() * 1);
                    int dataSize3 = 0;
                    for (int i3 = 0; i3 < this.gravity_.size(); i3++) {
                        dataSize3 += computeStringSizeNoTag(this.gravity_.getRaw(i3));
                    }
                    int size4 = size3 + dataSize3 + (getGravityList().size() * 1);
                    int dataSize4 = 0;
                    for (int i4 = 0; i4 < this.magneticField_.size(); i4++) {
                        dataSize4 += computeStringSizeNoTag(this.magneticField_.getRaw(i4));
                    }
                    this.memoizedSize = size4 + dataSize4 + (getMagneticFieldList().size() * 1) + this.unknownFields.getSerializedSize();
                    return this.memoizedSize;
                }

                @Override
                public boolean equals(Object obj) {
                    if (obj == this) {
                        return true;
                    }
                    if (!(obj instanceof SequentialInfo)) {
                        return super.equals(obj);
                    }
                    SequentialInfo other = (SequentialInfo) obj;
                    if (getAcclerationList().equals(other.getAcclerationList()) && getRotationRateList().equals(other.getRotationRateList()) && getGravityList().equals(other.getGravityList()) && getMagneticFieldList().equals(other.getMagneticFieldList()) && this.unknownFields.equals(other.unknownFields)) {
                        return true;
                    }
                    return false;
                }

                @Override
                public int hashCode() {
                    int hash;
                    int i = this.memoizedHashCode;
                    if (i != 0) {
                        return i;
                    }
                    int hash2 = 779 + getDescriptor().hashCode();
                    if (getAcclerationCount() > 0) {
                        hash2 = (((hash2 * 37) + 1) * 53) + getAcclerationList().hashCode();
                    }
                    if (getRotationRateCount() > 0) {
                        hash2 = (((hash2 * 37) + 2) * 53) + getRotationRateList().hashCode();
                    }
                    if (getGravityCount() > 0) {
                        hash2 = (((hash2 * 37) + 3) * 53) + getGravityList().hashCode();
                    }
                    if (getMagneticFieldCount() > 0) {
                        hash = (((hash2 * 37) + 4) * 53) + getMagneticFieldList().hashCode();
                    } else {
                        hash = hash2;
                    }
                    this.memoizedHashCode = (hash * 29) + this.unknownFields.hashCode();
                    return this.memoizedHashCode;
                }

                public static SequentialInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                    return PARSER.parseFrom(data);
                }

                public static SequentialInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return PARSER.parseFrom(data, extensionRegistry);
                }

                public static SequentialInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
                    return PARSER.parseFrom(data);
                }

                public static SequentialInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return PARSER.parseFrom(data, extensionRegistry);
                }

                public static SequentialInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
                    return PARSER.parseFrom(data);
                }

                public static SequentialInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return PARSER.parseFrom(data, extensionRegistry);
                }

                public static SequentialInfo parseFrom(InputStream input) throws IOException {
                    return GeneratedMessageV3.parseWithIOException(PARSER, input);
                }

                public static SequentialInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
                }

                public static SequentialInfo parseDelimitedFrom(InputStream input) throws IOException {
                    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
                }

                public static SequentialInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
                }

                public static SequentialInfo parseFrom(CodedInputStream input) throws IOException {
                    return GeneratedMessageV3.parseWithIOException(PARSER, input);
                }

                public static SequentialInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
                }

                @Override
                public Builder newBuilderForType() {
                    return newBuilder();
                }

                public static Builder newBuilder() {
                    return DEFAULT_INSTANCE.toBuilder();
                }

                public static Builder newBuilder(SequentialInfo prototype) {
                    return DEFAULT_INSTANCE.toBuilder().mergeFromInfo(prototype);
                }

                @Override
                public Builder toBuilder() {
                    if (this == DEFAULT_INSTANCE) {
                        return new Builder();
                    }
                    return new Builder().mergeFromInfo(this);
                }

                @Override
                protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
                    return new Builder(parent);
                }

                public static SequentialInfo getDefaultInstance() {
                    return DEFAULT_INSTANCE;
                }

                public static Parser<SequentialInfo> parser() {
                    return PARSER;
                }

                @Override
                public Parser<SequentialInfo> getParserForType() {
                    return PARSER;
                }

                @Override
                public SequentialInfo getDefaultInstanceForType() {
                    return DEFAULT_INSTANCE;
                }

            }
        }
    }

}
