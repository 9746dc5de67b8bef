package cn.welvarex.liveness.pb;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.List;

public final class Msgpkg {
    private static Descriptors.FileDescriptor descriptor;
    private static final Descriptors.Descriptor internal_static_apirpc_Package_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_apirpc_Package_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_apirpc_Package_ExternalInfo_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_apirpc_Package_ExternalInfo_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_apirpc_Package_ExternalInfo_StaticInfo_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_apirpc_Package_ExternalInfo_StaticInfo_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_apirpc_Package_ExternalInfo_SequentialInfo_descriptor;
    private static final Descriptors.Descriptor internal_static_apirpc_Package_InternalInfo_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_apirpc_Package_InternalInfo_fieldAccessorTable;
    private static final Descriptors.Descriptor internalInfoFirstNestedDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internalInfoFirstNestedFieldAccessorTable;
    private static final Descriptors.Descriptor internalInfoSecondNestedDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internalInfoSecondNestedFieldAccessorTable;
    private static final Descriptors.Descriptor internalInfoThirdNestedDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internalInfoThirdNestedFieldAccessorTable;
    private static final Descriptors.Descriptor internalInfoFourthNestedDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internalInfoFourthNestedFieldAccessorTable;

    public interface PackageOrBuilder
            extends MessageOrBuilder {

        Package.ExternalInfo getExternalInfo();

        Package.ExternalInfoOrBuilder getExternalInfoOrBuilder();

        Package.InternalInfo getInternalInfo();

        Package.InternalInfoOrBuilder getInternalInfoOrBuilder();

        boolean hasExternalInfo();

        boolean hasInternalInfo();
    }

    public static final class Package extends GeneratedMessageV3 implements PackageOrBuilder {
        @Deprecated
        public static final Parser<Package> PARSER =
                new AbstractParser<Package>() {
                    public Package parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new Package(input, extensionRegistry);
                    }
                };
        private static final Package defaultInstance;

        static {
            defaultInstance = new Package();
        }

        private int bitField0_;

        public interface InternalInfoOrBuilder
                extends MessageOrBuilder {

            InternalInfo.FrameLog getFrameLog(int index);

            int getFrameLogCount();

            List<InternalInfo.FrameLog>
            getFrameLogList();

            InternalInfo.FrameLogOrBuilder getFrameLogOrBuilder(
                    int index);

            List<? extends InternalInfo.FrameLogOrBuilder>
            getFrameLogOrBuilderList();

            InternalInfo.MotionProcess getMotionProcess(int index);

            int getMotionProcessCount();

            List<InternalInfo.MotionProcess>
            getMotionProcessList();

            InternalInfo.MotionProcessOrBuilder getMotionProcessOrBuilder(
                    int index);

            List<? extends InternalInfo.MotionProcessOrBuilder>
            getMotionProcessOrBuilderList();

            boolean getValidity();

            ByteString getVideo();

            boolean hasValidity();

            boolean hasVideo();
        }

        public interface ExternalInfoOrBuilder
                extends MessageOrBuilder {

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

        public static final class ExternalInfo extends
                GeneratedMessageV3 implements ExternalInfoOrBuilder {
            @Deprecated
            public static final Parser<ExternalInfo> PARSER =
                    new AbstractParser<ExternalInfo>() {
                        public ExternalInfo parsePartialFrom(
                                CodedInputStream input,
                                ExtensionRegistryLite extensionRegistry)
                                throws InvalidProtocolBufferException {
                            return new ExternalInfo(input, extensionRegistry);
                        }
                    };
            private static final ExternalInfo defaultInstance;

            static {
                defaultInstance = new ExternalInfo();
            }

            private int complexity_;
            private int logLevel_;
            private int outputType_;
            private int bitField0_;
            private SequentialInfo sequentialInfo_;
            private StaticInfo staticInfo_;

            public interface StaticInfoOrBuilder
                    extends MessageOrBuilder {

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

            public static final class StaticInfo extends
                    GeneratedMessageV3 implements StaticInfoOrBuilder {

                public static final int CONTROL_SEQ_FIELD_NUMBER = 7;
                public static final int CUSTOMER_FIELD_NUMBER = 8;
                public static final int DEVICE_FIELD_NUMBER = 1;
                public static final int IDFA_FIELD_NUMBER = 6;
                public static final int OS_FIELD_NUMBER = 2;
                public static final int ROOT_FIELD_NUMBER = 5;
                public static final int SDK_VERSION_FIELD_NUMBER = 3;
                public static final int SYS_VERSION_FIELD_NUMBER = 4;
                private static final long serialVersionUID = 0L;

                @Deprecated
                public static final Parser<StaticInfo> PARSER =
                        new AbstractParser<StaticInfo>() {
                            public StaticInfo parsePartialFrom(
                                    CodedInputStream input,
                                    ExtensionRegistryLite extensionRegistry)
                                    throws InvalidProtocolBufferException {
                                return new StaticInfo(input, extensionRegistry);
                            }
                        };
                private static final StaticInfo defaultInstance;

                static {
                    defaultInstance = new StaticInfo();
                }

                private byte memoizedIsInitialized = -1;
                private volatile Object device_;
                private volatile Object os_;
                private volatile Object sdkVersion_;
                private volatile Object sysVersion_;
                private volatile Object root_;
                private volatile Object idfa_;
                private volatile Object controlSeq_;
                private volatile Object customer_;
                private int bitField0_;

                private StaticInfo(GeneratedMessageV3.Builder<?> builder) {
                    super(builder);
                }

                private StaticInfo() {
                    device_ = "";
                    os_ = "";
                    sdkVersion_ = "";
                    sysVersion_ = "";
                    root_ = "";
                    idfa_ = "";
                    controlSeq_ = "";
                    customer_ = "";
                }

                @Override
                public final UnknownFieldSet getUnknownFields() {
                    return unknownFields;
                }
            }


            public interface SequentialInfoOrBuilder
                    extends MessageOrBuilder {


                java.util.List<String>
                getAcclerationList();

                int getAcclerationCount();

                String getAccleration(int index);

                ByteString
                getAcclerationBytes(int index);


                java.util.List<String>
                getGravityList();

                int getGravityCount();

                String getGravity(int index);

                ByteString
                getGravityBytes(int index);


                java.util.List<String>
                getMagneticFieldList();

                int getMagneticFieldCount();

                String getMagneticField(int index);

                ByteString
                getMagneticFieldBytes(int index);


                java.util.List<String>
                getRotationRateList();

                int getRotationRateCount();

                String getRotationRate(int index);

                ByteString
                getRotationRateBytes(int index);
            }

            public static final class Builder extends
                    GeneratedMessageV3.Builder<Builder> implements Package.ExternalInfoOrBuilder {

                private int bitField0_;

                public static final Descriptors.Descriptor
                getDescriptor() {
                    return Msgpkg.internal_static_apirpc_Package_ExternalInfo_descriptor;
                }

                @Override
                protected GeneratedMessageV3.FieldAccessorTable
                internalGetFieldAccessorTable() {
                    return Msgpkg.internal_static_apirpc_Package_ExternalInfo_fieldAccessorTable
                            .ensureFieldAccessorsInitialized(
                                    ExternalInfo.class, Builder.class);
                }

                private Builder() {
                    maybeForceBuilderInitialization();
                }

                private Builder(
                        GeneratedMessageV3.BuilderParent parent) {
                    super(parent);
                    maybeForceBuilderInitialization();
                }

                private void maybeForceBuilderInitialization() {
                    if (ExternalInfo.alwaysUseFieldBuilders) {
                        getStaticInfoFieldBuilder();
                        getSequentialInfoFieldBuilder();
                    }
                }

                public Builder clear() {
                    super.clear();
                    if (staticInfoBuilder_ == null) {
                        staticInfo_ = null;
                    } else {
                        staticInfoBuilder_.clear();
                    }
                    bitField0_ = (bitField0_ & ~0x00000001);
                    if (sequentialInfoBuilder_ == null) {
                        sequentialInfo_ = null;
                    } else {
                        sequentialInfoBuilder_.clear();
                    }
                    bitField0_ = (bitField0_ & ~0x00000002);
                    complexity_ = 0;
                    bitField0_ = (bitField0_ & ~0x00000004);
                    logLevel_ = 0;
                    bitField0_ = (bitField0_ & ~0x00000008);
                    outputType_ = 0;
                    bitField0_ = (bitField0_ & ~0x00000010);
                    return this;
                }

                public Builder clone() {
                    return (Builder) super.clone();
                }

                public Descriptors.Descriptor
                getDescriptorForType() {
                    return Msgpkg.internal_static_apirpc_Package_ExternalInfo_descriptor;
                }

                public ExternalInfo getDefaultInstanceForType() {
                    return ExternalInfo.getDefaultInstance();
                }

                public ExternalInfo build() {
                    ExternalInfo result = buildPartial();
                    if (!result.isInitialized()) {
                        throw newUninitializedMessageException(result);
                    }
                    return result;
                }

                public ExternalInfo buildPartial() {
                    ExternalInfo result = new ExternalInfo(this);
                    int from_bitField0_ = bitField0_;
                    int to_bitField0_ = 0;
                    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                        to_bitField0_ |= 0x00000001;
                    }
                    if (staticInfoBuilder_ == null) {
                        result.staticInfo_ = staticInfo_;
                    } else {
                        result.staticInfo_ = staticInfoBuilder_.build();
                    }
                    if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                        to_bitField0_ |= 0x00000002;
                    }
                    if (sequentialInfoBuilder_ == null) {
                        result.sequentialInfo_ = sequentialInfo_;
                    } else {
                        result.sequentialInfo_ = sequentialInfoBuilder_.build();
                    }
                    if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                        to_bitField0_ |= 0x00000004;
                    }
                    result.complexity_ = complexity_;
                    if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                        to_bitField0_ |= 0x00000008;
                    }
                    result.logLevel_ = logLevel_;
                    if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                        to_bitField0_ |= 0x00000010;
                    }
                    result.outputType_ = outputType_;
                    result.bitField0_ = to_bitField0_;
                    onBuilt();
                    return result;
                }

                public Builder setField(
                        Descriptors.FieldDescriptor field,
                        Object value) {
                    return (Builder) super.setField(field, value);
                }

                public Builder clearField(
                        Descriptors.FieldDescriptor field) {
                    return (Builder) super.clearField(field);
                }

                public Builder clearOneof(
                        Descriptors.OneofDescriptor oneof) {
                    return (Builder) super.clearOneof(oneof);
                }

                public Builder setRepeatedField(
                        Descriptors.FieldDescriptor field,
                        int index, Object value) {
                    return (Builder) super.setRepeatedField(field, index, value);
                }

                public Builder addRepeatedField(
                        Descriptors.FieldDescriptor field,
                        Object value) {
                    return (Builder) super.addRepeatedField(field, value);
                }

                public Builder mergeFrom(Message other) {
                    if (other instanceof ExternalInfo) {
                        return mergeFrom((ExternalInfo) other);
                    } else {
                        super.mergeFrom(other);
                        return this;
                    }
                }

                public Builder mergeFrom(ExternalInfo other) {
                    if (other == ExternalInfo.getDefaultInstance()) return this;
                    if (other.hasStaticInfo()) {
                        mergeStaticInfo(other.getStaticInfo());
                    }
                    if (other.hasSequentialInfo()) {
                        mergeSequentialInfo(other.getSequentialInfo());
                    }
                    if (other.hasComplexity()) {
                        setComplexity(other.getComplexity());
                    }
                    if (other.hasLogLevel()) {
                        setLogLevel(other.getLogLevel());
                    }
                    if (other.hasOutputType()) {
                        setOutputType(other.getOutputType());
                    }
                    this.mergeUnknownFields(other.unknownFields);
                    onChanged();
                    return this;
                }

                public final boolean isInitialized() {
                    if (!hasComplexity()) {

                        return false;
                    }
                    if (!hasLogLevel()) {

                        return false;
                    }
                    if (!hasOutputType()) {

                        return false;
                    }
                    return true;
                }

                public Builder mergeFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws IOException {
                    ExternalInfo parsedMessage = null;
                    try {
                        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        // keep whatever was parsed before the failure
                        parsedMessage = (ExternalInfo) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                }

                private StaticInfo staticInfo_ = null;

                private SingleFieldBuilderV3<
                        StaticInfo, StaticInfo.Builder, StaticInfoOrBuilder> staticInfoBuilder_;

                public boolean hasStaticInfo() {
                    return ((bitField0_ & 0x00000001) == 0x00000001);
                }

                public StaticInfo getStaticInfo() {
                    if (staticInfoBuilder_ == null) {
                        return staticInfo_ == null ? StaticInfo.getDefaultInstance() : staticInfo_;
                    } else {
                        return staticInfoBuilder_.getMessage();
                    }
                }

                public Builder setStaticInfo(StaticInfo value) {
                    if (staticInfoBuilder_ == null) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        staticInfo_ = value;
                        onChanged();
                    } else {
                        staticInfoBuilder_.setMessage(value);
                    }
                    bitField0_ |= 0x00000001;
                    return this;
                }

                public Builder setStaticInfo(
                        StaticInfo.Builder builderForValue) {
                    if (staticInfoBuilder_ == null) {
                        staticInfo_ = builderForValue.build();
                        onChanged();
                    } else {
                        staticInfoBuilder_.setMessage(builderForValue.build());
                    }
                    bitField0_ |= 0x00000001;
                    return this;
                }

                public Builder mergeStaticInfo(StaticInfo value) {
                    if (staticInfoBuilder_ == null) {
                        if (((bitField0_ & 0x00000001) == 0x00000001) &&
                                staticInfo_ != null &&
                                staticInfo_ != StaticInfo.getDefaultInstance()) {
                            staticInfo_ =
                                    ExternalInfo.StaticInfo.newBuilder(staticInfo_).mergeFrom(value).buildPartial();
                        } else {
                            staticInfo_ = value;
                        }
                        onChanged();
                    } else {
                        staticInfoBuilder_.mergeFrom(value);
                    }
                    bitField0_ |= 0x00000001;
                    return this;
                }

                public Builder clearStaticInfo() {
                    if (staticInfoBuilder_ == null) {
                        staticInfo_ = null;
                        onChanged();
                    } else {
                        staticInfoBuilder_.clear();
                    }
                    bitField0_ = (bitField0_ & ~0x00000001);
                    return this;
                }

                public StaticInfo.Builder getStaticInfoBuilder() {
                    bitField0_ |= 0x00000001;
                    onChanged();
                    return getStaticInfoFieldBuilder().getBuilder();
                }

                public StaticInfoOrBuilder getStaticInfoOrBuilder() {
                    if (staticInfoBuilder_ != null) {
                        return staticInfoBuilder_.getMessageOrBuilder();
                    } else {
                        return staticInfo_ == null ?
                                StaticInfo.getDefaultInstance() : staticInfo_;
                    }
                }

                private SingleFieldBuilderV3<
                        StaticInfo, StaticInfo.Builder, StaticInfoOrBuilder>
                getStaticInfoFieldBuilder() {
                    if (staticInfoBuilder_ == null) {
                        staticInfoBuilder_ = new SingleFieldBuilderV3<StaticInfo, StaticInfo.Builder, StaticInfoOrBuilder>(
                                getStaticInfo(),
                                getParentForChildren(),
                                isClean());
                        staticInfo_ = null;
                    }
                    return staticInfoBuilder_;
                }

                private SequentialInfo sequentialInfo_ = null;

                private SingleFieldBuilderV3<
                        SequentialInfo, SequentialInfo.Builder, SequentialInfoOrBuilder> sequentialInfoBuilder_;

                public boolean hasSequentialInfo() {
                    return ((bitField0_ & 0x00000002) == 0x00000002);
                }

                public SequentialInfo getSequentialInfo() {
                    if (sequentialInfoBuilder_ == null) {
                        return sequentialInfo_ == null ?
                                SequentialInfo.getDefaultInstance() : sequentialInfo_;
                    } else {
                        return sequentialInfoBuilder_.getMessage();
                    }
                }

                public Builder setSequentialInfo(SequentialInfo value) {
                    if (sequentialInfoBuilder_ == null) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        sequentialInfo_ = value;
                        onChanged();
                    } else {
                        sequentialInfoBuilder_.setMessage(value);
                    }
                    bitField0_ |= 0x00000002;
                    return this;
                }

                public Builder setSequentialInfo(
                        SequentialInfo.Builder builderForValue) {
                    if (sequentialInfoBuilder_ == null) {
                        sequentialInfo_ = builderForValue.build();
                        onChanged();
                    } else {
                        sequentialInfoBuilder_.setMessage(builderForValue.build());
                    }
                    bitField0_ |= 0x00000002;
                    return this;
                }

                public Builder mergeSequentialInfo(SequentialInfo value) {
                    if (sequentialInfoBuilder_ == null) {
                        if (((bitField0_ & 0x00000002) == 0x00000002) &&
                                sequentialInfo_ != null &&
                                sequentialInfo_ != SequentialInfo.getDefaultInstance()) {
                            sequentialInfo_ =
                                    ExternalInfo.SequentialInfo.newBuilder(sequentialInfo_).mergeFrom(value).buildPartial();
                        } else {
                            sequentialInfo_ = value;
                        }
                        onChanged();
                    } else {
                        sequentialInfoBuilder_.mergeFrom(value);
                    }
                    bitField0_ |= 0x00000002;
                    return this;
                }

                public Builder clearSequentialInfo() {
                    if (sequentialInfoBuilder_ == null) {
                        sequentialInfo_ = null;
                        onChanged();
                    } else {
                        sequentialInfoBuilder_.clear();
                    }
                    bitField0_ = (bitField0_ & ~0x00000002);
                    return this;
                }

                public SequentialInfo.Builder getSequentialInfoBuilder() {
                    bitField0_ |= 0x00000002;
                    onChanged();
                    return getSequentialInfoFieldBuilder().getBuilder();
                }

                public SequentialInfoOrBuilder getSequentialInfoOrBuilder() {
                    if (sequentialInfoBuilder_ != null) {
                        return sequentialInfoBuilder_.getMessageOrBuilder();
                    } else {
                        return sequentialInfo_ == null ?
                                SequentialInfo.getDefaultInstance() : sequentialInfo_;
                    }
                }

                private SingleFieldBuilderV3<
                        SequentialInfo, SequentialInfo.Builder, SequentialInfoOrBuilder>
                getSequentialInfoFieldBuilder() {
                    if (sequentialInfoBuilder_ == null) {
                        sequentialInfoBuilder_ = new SingleFieldBuilderV3<SequentialInfo, SequentialInfo.Builder, SequentialInfoOrBuilder>(
                                getSequentialInfo(),
                                getParentForChildren(),
                                isClean());
                        sequentialInfo_ = null;
                    }
                    return sequentialInfoBuilder_;
                }

                private int complexity_ = 0;

                public boolean hasComplexity() {
                    return ((bitField0_ & 0x00000004) == 0x00000004);
                }

                public Complexity getComplexity() {
                    Complexity result = Complexity.valueOf(complexity_);
                    return result == null ? Complexity.EASY : result;
                }

                public Builder setComplexity(Complexity value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000004;
                    complexity_ = value.getNumber();
                    onChanged();
                    return this;
                }

                public Builder clearComplexity() {
                    bitField0_ = (bitField0_ & ~0x00000004);
                    complexity_ = 0;
                    onChanged();
                    return this;
                }

                private int logLevel_ = 0;

                public boolean hasLogLevel() {
                    return ((bitField0_ & 0x00000008) == 0x00000008);
                }

                public LogLevel getLogLevel() {
                    LogLevel result = LogLevel.valueOf(logLevel_);
                    return result == null ? LogLevel.ONLY_EXTERN : result;
                }

                public Builder setLogLevel(LogLevel value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000008;
                    logLevel_ = value.getNumber();
                    onChanged();
                    return this;
                }

                public Builder clearLogLevel() {
                    bitField0_ = (bitField0_ & ~0x00000008);
                    logLevel_ = 0;
                    onChanged();
                    return this;
                }

                private int outputType_ = 0;

                public boolean hasOutputType() {
                    return ((bitField0_ & 0x00000010) == 0x00000010);
                }

                public OutputType getOutputType() {
                    OutputType result = OutputType.valueOf(outputType_);
                    return result == null ? OutputType.SINGLE_IMAGE : result;
                }

                public Builder setOutputType(OutputType value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000010;
                    outputType_ = value.getNumber();
                    onChanged();
                    return this;
                }

                public Builder clearOutputType() {
                    bitField0_ = (bitField0_ & ~0x00000010);
                    outputType_ = 0;
                    onChanged();
                    return this;
                }

                public final Builder setUnknownFields(
                        final UnknownFieldSet unknownFields) {
                    return (Builder) super.setUnknownFields(unknownFields);
                }

                public final Builder mergeUnknownFields(
                        final UnknownFieldSet unknownFields) {
                    return (Builder) super.mergeUnknownFields(unknownFields);
                }

            }

        }

    }
}
