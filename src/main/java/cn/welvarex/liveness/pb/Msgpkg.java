package cn.welvarex.liveness.pb;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Msgpkg {
    private static final Descriptors.Descriptor packageDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable packageFieldAccessorTable;
    private static final Descriptors.Descriptor externalInfoDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable externalInfoFieldAccessorTable;
    private static final Descriptors.Descriptor sequentialInfoDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable sequentialInfoFieldAccessorTable;
    private static final Descriptors.Descriptor staticInfoDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable staticInfoFieldAccessorTable;
    private static final Descriptors.Descriptor internalInfoDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internalInfoFieldAccessorTable;
    private static final Descriptors.Descriptor rectiDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable rectiFieldAccessorTable;
    private static final Descriptors.Descriptor pointfDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable pointfFieldAccessorTable;
    private static final Descriptors.Descriptor frameLogDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable frameLogFieldAccessorTable;
    private static final Descriptors.Descriptor motionProcessDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable motionProcessFieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistry) {
    }

    static {
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                Msgpkg.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{""}, new Descriptors.FileDescriptor[0], assigner);

        packageDescriptor = getDescriptor().getMessageTypes().get(0);
        packageFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(packageDescriptor, new String[]{"ExternalInfo", "InternalInfo",});
        externalInfoDescriptor = packageDescriptor.getNestedTypes().get(0);
        externalInfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(externalInfoDescriptor, new String[]{"StaticInfo", "SequentialInfo", "Complexity", "LogLevel", "OutputType",});
        sequentialInfoDescriptor = externalInfoDescriptor.getNestedTypes().get(0);
        sequentialInfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(sequentialInfoDescriptor, new String[]{"Accleration", "RotationRate", "Gravity", "MagneticField",});
        staticInfoDescriptor = externalInfoDescriptor.getNestedTypes().get(1);
        staticInfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(staticInfoDescriptor, new String[]{"Device", "", "SdkVersion", "SysVersion", "Root", "Idfa", "ControlSeq", "Customer",});
        internalInfoDescriptor = packageDescriptor.getNestedTypes().get(1);
        internalInfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internalInfoDescriptor, new String[]{"Validity", "FrameLog", "MotionProcess", "Video"});
        rectiDescriptor = internalInfoDescriptor.getNestedTypes().get(0);
        rectiFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(rectiDescriptor, new String[]{"Left", "Top", "Right", "Bottom"});
        pointfDescriptor = internalInfoDescriptor.getNestedTypes().get(1);
        pointfFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(pointfDescriptor, new String[]{"", ""});
        frameLogDescriptor = internalInfoDescriptor.getNestedTypes().get(2);
        frameLogFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(frameLogDescriptor, new String[]{"Type", "Frame", "Timestamp", "Score", "State", "Rect", "Point"});
        motionProcessDescriptor = internalInfoDescriptor.getNestedTypes().get(3);
        motionProcessFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(motionProcessDescriptor, new String[]{"Type", "PeriodFrames", "Frame", "Timestamp", "Score", "State", "Rect", "Point", "Image"});
    }

    private Msgpkg() {
    }

    public static final class Package extends GeneratedMessageV3 implements Msgpkg.PackageOrBuilder {

        public interface InternalInfoOrBuilder extends MessageOrBuilder {
            InternalInfo.FrameLog getFrameLog(int index);

            int getFrameLogCount();

            List<InternalInfo.FrameLog> getFrameLogList();

            InternalInfo.FrameLogOrBuilder getFrameLogOrBuilder(int index);

            List<? extends InternalInfo.FrameLogOrBuilder> getFrameLogOrBuilderList();

            InternalInfo.MotionProcess getMotionProcess(int index);

            int getMotionProcessCount();

            List<InternalInfo.MotionProcess> getMotionProcessList();

            InternalInfo.MotionProcessOrBuilder getMotionProcessOrBuilder(int index);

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

        public static final int EXTERNAL_INFO_FIELD_NUMBER = 1;
        public static final int INTERNAL_INFO_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        private byte memoizedIsInitialized;
        private int bitField0_;
        private Package.ExternalInfo externalInfo_;
        private Package.InternalInfo internalInfo_;
        private static final Package DEFAULT_INSTANCE = new Package();
        @Deprecated
        public static final Parser<Package> PARSER = new com.google.protobuf.AbstractParser<Package>() {
            public Package parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Package(input, extensionRegistry);
            }
        };

        private Package(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private Package() {
            this.memoizedIsInitialized = -1;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private Package(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                boolean done = false;

                try {
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                Package.ExternalInfo.ExternalInfoBuilder subBuilder = null;
                                if ((this.bitField0_ & 1) == 1) {
                                    subBuilder = this.externalInfo_.toBuilder();
                                }

                                this.externalInfo_ = input.readMessage(Package.ExternalInfo.PARSER, extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.externalInfo_);
                                    this.externalInfo_ = subBuilder.buildPartial();
                                }

                                this.bitField0_ |= 1;
                                break;
                            case 18:
                                Package.InternalInfo.InternalInfoBuilder subBuilder1 = null;
                                if ((this.bitField0_ & 2) == 2) {
                                    subBuilder1 = this.internalInfo_.toBuilder();
                                }

                                this.internalInfo_ = input.readMessage(Package.InternalInfo.PARSER, extensionRegistry);
                                if (subBuilder1 != null) {
                                    subBuilder1.mergeFrom(this.internalInfo_);
                                    this.internalInfo_ = subBuilder1.buildPartial();
                                }

                                this.bitField0_ |= 2;
                                break;
                            default:
                                if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                } finally {
                    this.unknownFields = unknownFields.build();
                    this.makeExtensionsImmutable();
                }

            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Msgpkg.packageDescriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Msgpkg.packageFieldAccessorTable.ensureFieldAccessorsInitialized(Msgpkg.Package.class, Msgpkg.Package.PackageBuilder.class);
        }

        public boolean hasExternalInfo() {
            return (this.bitField0_ & 1) == 1;
        }

        public Package.ExternalInfo getExternalInfo() {
            return this.externalInfo_ == null ? Msgpkg.Package.ExternalInfo.getDefaultInstance() : this.externalInfo_;
        }

        public Msgpkg.Package.ExternalInfoOrBuilder getExternalInfoOrBuilder() {
            return this.externalInfo_ == null ? Msgpkg.Package.ExternalInfo.getDefaultInstance() : this.externalInfo_;
        }

        public boolean hasInternalInfo() {
            return (this.bitField0_ & 2) == 2;
        }

        public Package.InternalInfo getInternalInfo() {
            return this.internalInfo_ == null ? Msgpkg.Package.InternalInfo.getDefaultInstance() : this.internalInfo_;
        }

        public Msgpkg.Package.InternalInfoOrBuilder getInternalInfoOrBuilder() {
            return this.internalInfo_ == null ? Msgpkg.Package.InternalInfo.getDefaultInstance() : this.internalInfo_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else if (!this.hasExternalInfo()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.hasInternalInfo()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.getExternalInfo().isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.getInternalInfo().isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 1) == 1) {
                output.writeMessage(1, this.getExternalInfo());
            }

            if ((this.bitField0_ & 2) == 2) {
                output.writeMessage(2, this.getInternalInfo());
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeMessageSize(1, this.getExternalInfo());
                }

                if ((this.bitField0_ & 2) == 2) {
                    size += CodedOutputStream.computeMessageSize(2, this.getInternalInfo());
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof Package)) {
                return super.equals(obj);
            } else {
                Package other = (Package) obj;
                boolean result = true;
                result = result && this.hasExternalInfo() == other.hasExternalInfo();
                if (this.hasExternalInfo()) {
                    result = result && this.getExternalInfo().equals(other.getExternalInfo());
                }

                result = result && this.hasInternalInfo() == other.hasInternalInfo();
                if (this.hasInternalInfo()) {
                    result = result && this.getInternalInfo().equals(other.getInternalInfo());
                }

                result = result && this.unknownFields.equals(other.unknownFields);
                return result;
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 41;
                hash = hash * 19 + getDescriptor().hashCode();
                if (this.hasExternalInfo()) {
                    hash = hash * 37 + 1;
                    hash = hash * 53 + this.getExternalInfo().hashCode();
                }

                if (this.hasInternalInfo()) {
                    hash = hash * 37 + 2;
                    hash = hash * 53 + this.getInternalInfo().hashCode();
                }

                hash = hash * 29 + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static Msgpkg.Package parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Msgpkg.Package parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Msgpkg.Package parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Msgpkg.Package parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Msgpkg.Package parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Msgpkg.Package parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Msgpkg.Package parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Msgpkg.Package parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Msgpkg.Package parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Msgpkg.Package parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Msgpkg.Package parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Msgpkg.Package parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Msgpkg.Package.PackageBuilder newBuilderForType() {
            return newBuilder();
        }

        public static Msgpkg.Package.PackageBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Msgpkg.Package.PackageBuilder newBuilder(Msgpkg.Package prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Msgpkg.Package.PackageBuilder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Msgpkg.Package.PackageBuilder() : (new Msgpkg.Package.PackageBuilder()).mergeFrom(this);
        }

        protected Msgpkg.Package.PackageBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Msgpkg.Package.PackageBuilder builder = new Msgpkg.Package.PackageBuilder(parent);
            return builder;
        }

        public static Msgpkg.Package getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Msgpkg.Package> parser() {
            return PARSER;
        }

        public Parser<Msgpkg.Package> getParserForType() {
            return PARSER;
        }

        public Msgpkg.Package getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class PackageBuilder extends GeneratedMessageV3.Builder<PackageBuilder> implements PackageOrBuilder {
            // bit 0: externalInfo set, bit 1: internalInfo set
            private int bitField0_;
            private ExternalInfo externalInfo_;
            private SingleFieldBuilderV3<ExternalInfo,
                    ExternalInfo.ExternalInfoBuilder,
                    ExternalInfoOrBuilder> externalInfoBuilder_;
            private InternalInfo internalInfo_;

            private SingleFieldBuilderV3<InternalInfo,
                    InternalInfo.InternalInfoBuilder,
                    InternalInfoOrBuilder> internalInfoBuilder_;

            public static final Descriptors.Descriptor getDescriptor() {
                return Msgpkg.packageDescriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Msgpkg.packageFieldAccessorTable.ensureFieldAccessorsInitialized(Msgpkg.Package.class, Msgpkg.Package.PackageBuilder.class);
            }

            private PackageBuilder() {
                this.externalInfo_ = null;
                this.internalInfo_ = null;
                this.maybeForceBuilderInitialization();
            }

            private PackageBuilder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.externalInfo_ = null;
                this.internalInfo_ = null;
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (Msgpkg.Package.alwaysUseFieldBuilders) {
                    this.getExternalInfoFieldBuilder();
                    this.getInternalInfoFieldBuilder();
                }

            }

            @Override
            public PackageBuilder clear() {
                super.clear();
                if (this.externalInfoBuilder_ == null) {
                    this.externalInfo_ = null;
                } else {
                    this.externalInfoBuilder_.clear();
                }

                this.bitField0_ &= -2;
                if (this.internalInfoBuilder_ == null) {
                    this.internalInfo_ = null;
                } else {
                    this.internalInfoBuilder_.clear();
                }

                this.bitField0_ &= -3;
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return Msgpkg.packageDescriptor;
            }

            @Override
            public Msgpkg.Package getDefaultInstanceForType() {
                return Msgpkg.Package.getDefaultInstance();
            }

            @Override
            public Msgpkg.Package build() {
                Msgpkg.Package result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            @Override
            public Msgpkg.Package buildPartial() {
                Msgpkg.Package result = new Msgpkg.Package(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                if (this.externalInfoBuilder_ == null) {
                    result.externalInfo_ = this.externalInfo_;
                } else {
                    result.externalInfo_ = this.externalInfoBuilder_.build();
                }

                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }

                if (this.internalInfoBuilder_ == null) {
                    result.internalInfo_ = this.internalInfo_;
                } else {
                    result.internalInfo_ = this.internalInfoBuilder_.build();
                }

                result.bitField0_ = to_bitField0_;
                this.onBuilt();
                return result;
            }

            @Override
            public PackageBuilder clone() {
                return (PackageBuilder) super.clone();
            }

            @Override
            public PackageBuilder setField(Descriptors.FieldDescriptor field, Object value) {
                return (PackageBuilder) super.setField(field, value);
            }

            @Override
            public PackageBuilder clearField(Descriptors.FieldDescriptor field) {
                return (PackageBuilder) super.clearField(field);
            }

            @Override
            public PackageBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (PackageBuilder) super.clearOneof(oneof);
            }

            @Override
            public PackageBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (PackageBuilder) super.setRepeatedField(field, index, value);
            }

            @Override
            public PackageBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (PackageBuilder) super.addRepeatedField(field, value);
            }

            @Override
            public PackageBuilder mergeFrom(Message other) {
                if (other instanceof Msgpkg.Package) {
                    return this.mergeFrom((Msgpkg.Package) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public PackageBuilder mergeFrom(Msgpkg.Package other) {
                if (other == Msgpkg.Package.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasExternalInfo()) {
                        this.mergeExternalInfo(other.getExternalInfo());
                    }

                    if (other.hasInternalInfo()) {
                        this.mergeInternalInfo(other.getInternalInfo());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public final boolean isInitialized() {
                if (!this.hasExternalInfo()) {
                    return false;
                } else if (!this.hasInternalInfo()) {
                    return false;
                } else if (!this.getExternalInfo().isInitialized()) {
                    return false;
                } else {
                    return this.getInternalInfo().isInitialized();
                }
            }

            @Override
            public PackageBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Msgpkg.Package parsedMessage = null;

                try {
                    parsedMessage = Msgpkg.Package.PARSER.parsePartialFrom(input, extensionRegistry);
                }
                catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Msgpkg.Package) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                }
                finally {
                    // also keeps whatever was read before a parse error
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            @Override
            public boolean hasExternalInfo() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public ExternalInfo getExternalInfo() {
                if (this.externalInfoBuilder_ == null) {
                    return this.externalInfo_ == null ? ExternalInfo.getDefaultInstance() : this.externalInfo_;
                } else {
                    return this.externalInfoBuilder_.getMessage();
                }
            }

            public PackageBuilder setExternalInfo(ExternalInfo value) {
                if (this.externalInfoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.externalInfo_ = value;
                    this.onChanged();
                } else {
                    this.externalInfoBuilder_.setMessage(value);
                }

                this.bitField0_ |= 1;
                return this;
            }

            public PackageBuilder setExternalInfo(ExternalInfo.ExternalInfoBuilder builderForValue) {
                if (this.externalInfoBuilder_ == null) {
                    this.externalInfo_ = builderForValue.build();
                    this.onChanged();
                } else {
                    this.externalInfoBuilder_.setMessage(builderForValue.build());
                }

                this.bitField0_ |= 1;
                return this;
            }

            public PackageBuilder mergeExternalInfo(ExternalInfo value) {
                if (this.externalInfoBuilder_ == null) {
                    if ((this.bitField0_ & 1) == 1 && this.externalInfo_ != null && this.externalInfo_ != ExternalInfo
                            .getDefaultInstance()) {
                        this.externalInfo_ = ExternalInfo
                                .newBuilder(this.externalInfo_).mergeFrom(value).buildPartial();
                    } else {
                        this.externalInfo_ = value;
                    }

                    this.onChanged();
                } else {
                    this.externalInfoBuilder_.mergeFrom(value);
                }

                this.bitField0_ |= 1;
                return this;
            }

            public PackageBuilder clearExternalInfo() {
                if (this.externalInfoBuilder_ == null) {
                    this.externalInfo_ = null;
                    this.onChanged();
                } else {
                    this.externalInfoBuilder_.clear();
                }

                this.bitField0_ &= -2;
                return this;
            }

            public ExternalInfo.ExternalInfoBuilder getExternalInfoBuilder() {
                this.bitField0_ |= 1;
                this.onChanged();
                return this.getExternalInfoFieldBuilder().getBuilder();
            }

            @Override
            public ExternalInfoOrBuilder getExternalInfoOrBuilder() {
                if (this.externalInfoBuilder_ != null) {
                    return this.externalInfoBuilder_.getMessageOrBuilder();
                } else {
                    return this.externalInfo_ == null ? ExternalInfo
                            .getDefaultInstance() : this.externalInfo_;
                }
            }

            private SingleFieldBuilderV3<ExternalInfo,
                    ExternalInfo.ExternalInfoBuilder,
                    ExternalInfoOrBuilder> getExternalInfoFieldBuilder() {
                if (this.externalInfoBuilder_ == null) {
                    this.externalInfoBuilder_ = new SingleFieldBuilderV3<>(this.getExternalInfo(), this.getParentForChildren(), this.isClean());
                    this.externalInfo_ = null;
                }

                return this.externalInfoBuilder_;
            }

            @Override
            public boolean hasInternalInfo() {
                return (this.bitField0_ & 2) == 2;
            }

            @Override
            public InternalInfo getInternalInfo() {
                if (this.internalInfoBuilder_ == null) {
                    return this.internalInfo_ == null ? InternalInfo.getDefaultInstance() : this.internalInfo_;
                } else {
                    return this.internalInfoBuilder_.getMessage();
                }
            }

            public PackageBuilder setInternalInfo(InternalInfo value) {
                if (this.internalInfoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.internalInfo_ = value;
                    this.onChanged();
                } else {
                    this.internalInfoBuilder_.setMessage(value);
                }

                this.bitField0_ |= 2;
                return this;
            }

            public PackageBuilder setInternalInfo(InternalInfo.InternalInfoBuilder builderForValue) {
                if (this.internalInfoBuilder_ == null) {
                    this.internalInfo_ = builderForValue.build();
                    this.onChanged();
                } else {
                    this.internalInfoBuilder_.setMessage(builderForValue.build());
                }

                this.bitField0_ |= 2;
                return this;
            }

            public PackageBuilder mergeInternalInfo(InternalInfo value) {
                if (this.internalInfoBuilder_ == null) {
                    if ((this.bitField0_ & 2) == 2 && this.internalInfo_ != null && this.internalInfo_ != InternalInfo
                            .getDefaultInstance()) {
                        this.internalInfo_ = InternalInfo
                                .newBuilder(this.internalInfo_).mergeFrom(value).buildPartial();
                    } else {
                        this.internalInfo_ = value;
                    }

                    this.onChanged();
                } else {
                    this.internalInfoBuilder_.mergeFrom(value);
                }

                this.bitField0_ |= 2;
                return this;
            }

            public PackageBuilder clearInternalInfo() {
                if (this.internalInfoBuilder_ == null) {
                    this.internalInfo_ = null;
                    this.onChanged();
                } else {
                    this.internalInfoBuilder_.clear();
                }

                this.bitField0_ &= -3;
                return this;
            }

            public InternalInfo.InternalInfoBuilder getInternalInfoBuilder() {
                this.bitField0_ |= 2;
                this.onChanged();
                return this.getInternalInfoFieldBuilder().getBuilder();
            }

            @Override
            public InternalInfoOrBuilder getInternalInfoOrBuilder() {
                if (this.internalInfoBuilder_ != null) {
                    return this.internalInfoBuilder_.getMessageOrBuilder();
                } else {
                    return this.internalInfo_ == null ? InternalInfo
                            .getDefaultInstance() : this.internalInfo_;
                }
            }

            private SingleFieldBuilderV3<InternalInfo,
                    InternalInfo.InternalInfoBuilder,
                    InternalInfoOrBuilder> getInternalInfoFieldBuilder() {
                if (this.internalInfoBuilder_ == null) {
                    this.internalInfoBuilder_ = new SingleFieldBuilderV3<>(this.getInternalInfo(), this.getParentForChildren(), this.isClean());
                    this.internalInfo_ = null;
                }

                return this.internalInfoBuilder_;
            }

            @Override
            public final PackageBuilder setUnknownFields(UnknownFieldSet unknownFields) {
                return (PackageBuilder) super.setUnknownFields(unknownFields);
            }

            @Override
            public final PackageBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (PackageBuilder) super.mergeUnknownFields(unknownFields);
            }
        }

        public static final class InternalInfo extends GeneratedMessageV3 implements InternalInfoOrBuilder {

            public interface MotionProcessOrBuilder extends MessageOrBuilder {
                int getFrame();

                ByteString getImage();

                int getPeriodFrames();

                Pointf getPoint(int index);

                int getPointCount();

                List<Pointf> getPointList();

                InternalInfo.PointfOrBuilder getPointOrBuilder(int index);

                List<? extends InternalInfo.PointfOrBuilder> getPointOrBuilderList();

                Recti getRect();

                InternalInfo.RectiOrBuilder getRectOrBuilder();

                float getScore();

                boolean getState();

                double getTimestamp();

                MotionType getType();

                boolean hasFrame();

                boolean hasImage();

                boolean hasPeriodFrames();

                boolean hasRect();

                boolean hasScore();

                boolean hasState();

                boolean hasTimestamp();

                boolean hasType();
            }

            public interface FrameLogOrBuilder extends MessageOrBuilder {
                int getFrame();

                Pointf getPoint(int index);

                int getPointCount();

                List<Pointf> getPointList();

                InternalInfo.PointfOrBuilder getPointOrBuilder(int index);

                List<? extends InternalInfo.PointfOrBuilder> getPointOrBuilderList();

                Recti getRect();

                InternalInfo.RectiOrBuilder getRectOrBuilder();

                float getScore();

                boolean getState();

                double getTimestamp();

                MotionType getType();

                boolean hasFrame();

                boolean hasRect();

                boolean hasScore();

                boolean hasState();

                boolean hasTimestamp();

                boolean hasType();
            }

            private static final long serialVersionUID = 0L;
            private int bitField0_;
            public static final int VALIDITY_FIELD_NUMBER = 1;
            private boolean validity_;
            public static final int FRAME_LOG_FIELD_NUMBER = 2;
            private List<FrameLog> frameLog_;
            public static final int MOTION_PROCESS_FIELD_NUMBER = 3;
            private List<MotionProcess> motionProcess_;
            public static final int VIDEO_FIELD_NUMBER = 4;
            private ByteString video_;
            private byte memoizedIsInitialized = -1;
            @Deprecated
            public static final Parser<InternalInfo> PARSER = new AbstractParser<InternalInfo>() {
                @Override
                public InternalInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new InternalInfo(input, extensionRegistry);
                }
            };

            private InternalInfo(GeneratedMessageV3.Builder<?> builder) {
                super(builder);
            }

            private InternalInfo() {
                this.validity_ = false;
                this.frameLog_ = Collections.emptyList();
                this.motionProcess_ = Collections.emptyList();
                this.video_ = ByteString.EMPTY;
            }

            @Override
            public final UnknownFieldSet getUnknownFields() {
                return this.unknownFields;
            }

            private InternalInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                this();
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                int mutable_bitField0_ = 0;
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                boolean done = false;

                try {
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                // end of input
                                done = true;
                                break;
                            case 8:
                                this.bitField0_ |= 1;
                                this.validity_ = input.readBool();
                                break;
                            case 18:
                                if ((mutable_bitField0_ & 2) != 2) {
                                    this.frameLog_ = new ArrayList<>();
                                    mutable_bitField0_ |= 2;
                                }

                                this.frameLog_.add(input.readMessage(FrameLog.PARSER, extensionRegistry));
                                break;
                            case 26:
                                if ((mutable_bitField0_ & 4) != 4) {
                                    this.motionProcess_ = new ArrayList<>();
                                    mutable_bitField0_ |= 4;
                                }

                                this.motionProcess_.add(
                                        input.readMessage(MotionProcess.PARSER, extensionRegistry));
                                break;
                            case 34:
                                this.bitField0_ |= 2;
                                this.video_ = input.readBytes();
                                break;
                            default:
                                if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                }
                catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                }
                catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                }
                finally {
                    if ((mutable_bitField0_ & 2) == 2) {
                        this.frameLog_ = Collections.unmodifiableList(this.frameLog_);
                    }

                    if ((mutable_bitField0_ & 4) == 4) {
                        this.motionProcess_ = Collections.unmodifiableList(this.motionProcess_);
                    }

                    this.unknownFields = unknownFields.build();
                    this.makeExtensionsImmutable();
                }
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return Msgpkg.internalInfoDescriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Msgpkg.internalInfoFieldAccessorTable.ensureFieldAccessorsInitialized(InternalInfo.class, InternalInfo.InternalInfoBuilder.class);
            }

            @Override
            public boolean hasValidity() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public boolean getValidity() {
                return this.validity_;
            }

            @Override
            public List<FrameLog> getFrameLogList() {
                return this.frameLog_;
            }

            @Override
            public List<? extends FrameLogOrBuilder> getFrameLogOrBuilderList() {
                return this.frameLog_;
            }

            @Override
            public int getFrameLogCount() {
                return this.frameLog_.size();
            }

            @Override
            public FrameLog getFrameLog(int index) {
                return this.frameLog_.get(index);
            }

            @Override
            public FrameLogOrBuilder getFrameLogOrBuilder(int index) {
                return this.frameLog_.get(index);
            }

            @Override
            public List<MotionProcess> getMotionProcessList() {
                return this.motionProcess_;
            }

            @Override
            public List<? extends MotionProcessOrBuilder> getMotionProcessOrBuilderList() {
                return this.motionProcess_;
            }

            @Override
            public int getMotionProcessCount() {
                return this.motionProcess_.size();
            }

            @Override
            public MotionProcess getMotionProcess(int index) {
                return this.motionProcess_.get(index);
            }

            @Override
            public MotionProcessOrBuilder getMotionProcessOrBuilder(int index) {
                return this.motionProcess_.get(index);
            }

            @Override
            public boolean hasVideo() {
                return (this.bitField0_ & 2) == 2;
            }

            @Override
            public ByteString getVideo() {
                return this.video_;
            }

            @Override
            public final boolean isInitialized() {
                byte isInitialized = this.memoizedIsInitialized;
                if (isInitialized == 1) {
                    return true;
                } else if (isInitialized == 0) {
                    return false;
                } else if (!this.hasValidity()) {
                    this.memoizedIsInitialized = 0;
                    return false;
                } else {
                    for (int i = 0; i < this.getFrameLogCount(); ++i) {
                        if (!this.getFrameLog(i).isInitialized()) {
                            this.memoizedIsInitialized = 0;
                            return false;
                        }
                    }

                    for (int i = 0; i < this.getMotionProcessCount(); ++i) {
                        if (!this.getMotionProcess(i).isInitialized()) {
                            this.memoizedIsInitialized = 0;
                            return false;
                        }
                    }

                    this.memoizedIsInitialized = 1;
                    return true;
                }
            }

            public void writeTo(CodedOutputStream output) throws IOException {
                if ((this.bitField0_ & 1) == 1) {
                    output.writeBool(1, this.validity_);
                }

                int i;
                for(i = 0; i < this.frameLog_.size(); ++i) {
                    output.writeMessage(2, this.frameLog_.get(i));
                }

                for(i = 0; i < this.motionProcess_.size(); ++i) {
                    output.writeMessage(3, this.motionProcess_.get(i));
                }

                if ((this.bitField0_ & 2) == 2) {
                    output.writeBytes(4, this.video_);
                }

                this.unknownFields.writeTo(output);
            }

            public int getSerializedSize() {
                int size = this.memoizedSize;
                if (size != -1) {
                    return size;
                } else {
                    size = 0;
                    if ((this.bitField0_ & 1) == 1) {
                        size += CodedOutputStream.computeBoolSize(1, this.validity_);
                    }

                    int i;
                    for(i = 0; i < this.frameLog_.size(); ++i) {
                        size += CodedOutputStream.computeMessageSize(2, this.frameLog_.get(i));
                    }

                    for(i = 0; i < this.motionProcess_.size(); ++i) {
                        size += CodedOutputStream.computeMessageSize(3, this.motionProcess_.get(i));
                    }

                    if ((this.bitField0_ & 2) == 2) {
                        size += CodedOutputStream.computeBytesSize(4, this.video_);
                    }

                    size += this.unknownFields.getSerializedSize();
                    this.memoizedSize = size;
                    return size;
                }
            }

            public boolean equals(final Object obj) {
                if (obj == this) {
                    return true;
                } else if (!(obj instanceof Msgpkg.Package.InternalInfo)) {
                    return super.equals(obj);
                } else {
                    Msgpkg.Package.InternalInfo other = (Msgpkg.Package.InternalInfo)obj;
                    boolean result = true;
                    result = result && this.hasValidity() == other.hasValidity();
                    if (this.hasValidity()) {
                        result = result && this.getValidity() == other.getValidity();
                    }

                    result = result && this.getFrameLogList().equals(other.getFrameLogList());
                    result = result && this.getMotionProcessList().equals(other.getMotionProcessList());
                    result = result && this.hasVideo() == other.hasVideo();
                    if (this.hasVideo()) {
                        result = result && this.getVideo().equals(other.getVideo());
                    }

                    result = result && this.unknownFields.equals(other.unknownFields);
                    return result;
                }
            }

            public int hashCode() {
                if (this.memoizedHashCode != 0) {
                    return this.memoizedHashCode;
                } else {
                    int hash = 779 + this.getDescriptor().hashCode();
                    if (this.hasValidity()) {
                        hash = hash * 37 + 1;
                        hash = hash * 53 + Internal.hashBoolean(this.getValidity());
                    }

                    if (this.getFrameLogCount() > 0) {
                        hash = hash * 37 + 2;
                        hash = hash * 53 + this.getFrameLogList().hashCode();
                    }

                    if (this.getMotionProcessCount() > 0) {
                        hash = hash * 37 + 3;
                        hash = hash * 53 + this.getMotionProcessList().hashCode();
                    }

                    if (this.hasVideo()) {
                        hash = hash * 37 + 4;
                        hash = hash * 53 + this.getVideo().hashCode();
                    }

                    hash = hash * 29 + this.unknownFields.hashCode();
                    this.memoizedHashCode = hash;
                    return hash;
                }
            }

            public static Msgpkg.Package.InternalInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static Msgpkg.Package.InternalInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionResistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionResistry);
            }

            public static Msgpkg.Package.InternalInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static Msgpkg.Package.InternalInfo parseFrom(ByteString data, ExtensionRegistryLite extensionResistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionResistry);
            }

            public static Msgpkg.Package.InternalInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static Msgpkg.Package.InternalInfo parseFrom(byte[] data, ExtensionRegistryLite extensionResistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionResistry);
            }

            public static Msgpkg.Package.InternalInfo parseFrom(InputStream input) throws IOException {
                return parseWithIOException(PARSER, input);
            }

            public static Msgpkg.Package.InternalInfo parseFrom(InputStream input, ExtensionRegistryLite extensionResistry) throws IOException {
                return parseWithIOException(PARSER, input, extensionResistry);
            }

            public static Msgpkg.Package.InternalInfo parseDelimitedFrom(InputStream input) throws IOException {
                return parseDelimitedWithIOException(PARSER, input);
            }

            public static Msgpkg.Package.InternalInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionResistry) throws IOException {
                return parseDelimitedWithIOException(PARSER, input, extensionResistry);
            }

            public static Msgpkg.Package.InternalInfo parseFrom(CodedInputStream input) throws IOException {
                return parseWithIOException(PARSER, input);
            }

            public static Msgpkg.Package.InternalInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionResistry) throws IOException {
                return parseWithIOException(PARSER, input, extensionResistry);
            }

            public InternalInfoBuilder newBuilderForType() {
                return newBuilder();
            }

            public static InternalInfoBuilder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static InternalInfoBuilder newBuilder(Msgpkg.Package.InternalInfo prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            public InternalInfoBuilder toBuilder() {
                return this == DEFAULT_INSTANCE ? new InternalInfoBuilder() : (new InternalInfoBuilder()).mergeFrom(this);
            }

            protected InternalInfoBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
                return new InternalInfoBuilder(parent);
            }

            public static Msgpkg.Package.InternalInfo getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<Msgpkg.Package.InternalInfo> parser() {
                return PARSER;
            }

            public Parser<Msgpkg.Package.InternalInfo> getParserForType() {
                return PARSER;
            }

            public Msgpkg.Package.InternalInfo getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }
            private static final InternalInfo DEFAULT_INSTANCE = new InternalInfo();

            public interface RectiOrBuilder extends MessageOrBuilder {
                int getBottom();

                int getLeft();

                int getRight();

                int getTop();

                boolean hasBottom();

                boolean hasLeft();

                boolean hasRight();

                boolean hasTop();
            }

            public enum MotionType implements com.google.protobuf.ProtocolMessageEnum {
                NONE(-1),
                ;

                /**
                 * Use {@link #forNumber(int)} instead.
                 */
                @Deprecated
                public static MotionType valueOf(int value) {
                    return forNumber(value);
                }

                public static MotionType forNumber(int value) {
                    switch (value) {
                        case -1:
                            return NONE;
                        default:
                            return null;
                    }
                }

                public static MotionType valueOf(Descriptors.EnumValueDescriptor desc) {
                    if (desc.getType() != getDescriptor()) {
                        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
                    }
                    return VALUES[desc.getIndex()];
                }

                public final int getNumber() {
                    return value;
                }

                public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                    return getDescriptor().getValues().get(ordinal());
                }

                public final Descriptors.EnumDescriptor getDescriptorForType() {
                    return getDescriptor();
                }

                public static final Descriptors.EnumDescriptor getDescriptor() {
                    return InternalInfo.getDescriptor().getEnumTypes().get(0);
                }

                private static final MotionType[] VALUES = values();

                private final int value;

                private MotionType(int value) {
                    this.value = value;
                }
            }

            public static final class Recti extends GeneratedMessageV3 implements InternalInfo.RectiOrBuilder {
                private static final long serialVersionUID = 0L;

                private int bitField0_;

                public static final int LEFT_FIELD_NUMBER = 1;

                private int left_;

                public static final int TOP_FIELD_NUMBER = 2;

                private int top_;

                public static final int RIGHT_FIELD_NUMBER = 3;

                private int right_;

                public static final int BOTTOM_FIELD_NUMBER = 4;

                private int bottom_;

                private Recti(GeneratedMessageV3.Builder<?> builder) {
                    super(builder);
                }

                private Recti() {
                    left_ = 0;
                    top_ = 0;
                    right_ = 0;
                    bottom_ = 0;
                }

                @Override
                public final UnknownFieldSet getUnknownFields() {
                    return this.unknownFields;
                }

                private Recti(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    this();
                    if (extensionRegistry == null) {
                        throw new NullPointerException();
                    }
                    int mutable_bitField0_ = 0;
                    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 8: {
                                    bitField0_ |= 0x00000001;
                                    left_ = input.readInt32();
                                    break;
                                }
                                case 16: {
                                    bitField0_ |= 0x00000002;
                                    top_ = input.readInt32();
                                    break;
                                }
                                case 24: {
                                    bitField0_ |= 0x00000004;
                                    right_ = input.readInt32();
                                    break;
                                }
                                case 32: {
                                    bitField0_ |= 0x00000008;
                                    bottom_ = input.readInt32();
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    } finally {
                        this.unknownFields = unknownFields.build();
                        makeExtensionsImmutable();
                    }
                }

                public static final Descriptors.Descriptor getDescriptor() {
                    return Msgpkg.rectiDescriptor;
                }

                @Override
                protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                    return Msgpkg.rectiFieldAccessorTable.ensureFieldAccessorsInitialized(Recti.class, Recti.RectiBuilder.class);
                }

                @Override
                public boolean hasLeft() {
                    return ((bitField0_ & 0x00000001) == 0x00000001);
                }

                @Override
                public int getLeft() {
                    return left_;
                }

                @Override
                public boolean hasTop() {
                    return ((bitField0_ & 0x00000002) == 0x00000002);
                }

                @Override
                public int getTop() {
                    return top_;
                }

                @Override
                public boolean hasRight() {
                    return ((bitField0_ & 0x00000004) == 0x00000004);
                }

                @Override
                public int getRight() {
                    return right_;
                }

                @Override
                public boolean hasBottom() {
                    return ((bitField0_ & 0x00000008) == 0x00000008);
                }

                @Override
                public int getBottom() {
                    return bottom_;
                }

                private byte memoizedIsInitialized = -1;

                @Override
                public final boolean isInitialized() {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return true;
                    if (isInitialized == 0) return false;

                    if (!hasLeft()) {
                        memoizedIsInitialized = 0;
                        return false;
                    }
                    if (!hasTop()) {
                        memoizedIsInitialized = 0;
                        return false;
                    }
                    if (!hasRight()) {
                        memoizedIsInitialized = 0;
                        return false;
                    }
                    if (!hasBottom()) {
                        memoizedIsInitialized = 0;
                        return false;
                    }
                    memoizedIsInitialized = 1;
                    return true;
                }

                @Override
                public void writeTo(CodedOutputStream output) throws IOException {
                    if (((bitField0_ & 0x00000001) == 0x00000001)) {
                        output.writeInt32(1, left_);
                    }
                    if (((bitField0_ & 0x00000002) == 0x00000002)) {
                        output.writeInt32(2, top_);
                    }
                    if (((bitField0_ & 0x00000004) == 0x00000004)) {
                        output.writeInt32(3, right_);
                    }
                    if (((bitField0_ & 0x00000008) == 0x00000008)) {
                        output.writeInt32(4, bottom_);
                    }
                    unknownFields.writeTo(output);
                }

                @Override
                public int getSerializedSize() {
                    int size = memoizedSize;
                    if (size != -1) return size;

                    size = 0;
                    if (((bitField0_ & 0x00000001) == 0x00000001)) {
                        size += CodedOutputStream.computeInt32Size(1, left_);
                    }
                    if (((bitField0_ & 0x00000002) == 0x00000002)) {
                        size += CodedOutputStream.computeInt32Size(2, top_);
                    }
                    if (((bitField0_ & 0x00000004) == 0x00000004)) {
                        size += CodedOutputStream.computeInt32Size(3, right_);
                    }
                    if (((bitField0_ & 0x00000008) == 0x00000008)) {
                        size += CodedOutputStream.computeInt32Size(4, bottom_);
                    }
                    size += unknownFields.getSerializedSize();
                    memoizedSize = size;
                    return size;
                }

                @Override
                public RectiBuilder newBuilderForType() {
                    return newBuilder();
                }

                public static RectiBuilder newBuilder() {
                    return DEFAULT_INSTANCE.toBuilder();
                }

                public static RectiBuilder newBuilder(Recti prototype) {
                    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
                }

                @Override
                public RectiBuilder toBuilder() {
                    return this == DEFAULT_INSTANCE ? new RectiBuilder() : new RectiBuilder().mergeFrom(this);
                }

                @Override
                protected RectiBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
                    return new RectiBuilder(parent);
                }

                private static final Recti DEFAULT_INSTANCE = new Recti();

                public static Recti getDefaultInstance() {
                    return DEFAULT_INSTANCE;
                }

                @Deprecated
                public static final Parser<Recti> PARSER = new AbstractParser<Recti>() {
                    @Override
                    public Recti parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new Recti(input, extensionRegistry);
                    }
                };

                public static Parser<Recti> parser() {
                    return PARSER;
                }

                @Override
                public Parser<Recti> getParserForType() {
                    return PARSER;
                }

                @Override
                public Recti getDefaultInstanceForType() {
                    return DEFAULT_INSTANCE;
                }

                public static final class RectiBuilder extends GeneratedMessageV3.Builder<RectiBuilder> implements InternalInfo.RectiOrBuilder {
                    public static final Descriptors.Descriptor getDescriptor() {
                        return Msgpkg.rectiDescriptor;
                    }

                    @Override
                    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                        return Msgpkg.rectiFieldAccessorTable.ensureFieldAccessorsInitialized(Recti.class, RectiBuilder.class);
                    }

                    private RectiBuilder() {
                    }

                    private RectiBuilder(GeneratedMessageV3.BuilderParent parent) {
                        super(parent);
                    }

                    @Override
                    public RectiBuilder clear() {
                        super.clear();
                        left_ = 0;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        top_ = 0;
                        bitField0_ = (bitField0_ & ~0x00000002);
                        right_ = 0;
                        bitField0_ = (bitField0_ & ~0x00000004);
                        bottom_ = 0;
                        bitField0_ = (bitField0_ & ~0x00000008);
                        return this;
                    }

                    @Override
                    public Descriptors.Descriptor getDescriptorForType() {
                        return Msgpkg.rectiDescriptor;
                    }

                    @Override
                    public Recti getDefaultInstanceForType() {
                        return Recti.getDefaultInstance();
                    }

                    @Override
                    public Recti build() {
                        Recti result = buildPartial();
                        if (!result.isInitialized()) {
                            throw newUninitializedMessageException(result);
                        }
                        return result;
                    }

                    @Override
                    public Recti buildPartial() {
                        Recti result = new Recti(this);
                        int from_bitField0_ = bitField0_;
                        int to_bitField0_ = 0;
                        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                            to_bitField0_ |= 0x00000001;
                        }
                        result.left_ = left_;
                        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                            to_bitField0_ |= 0x00000002;
                        }
                        result.top_ = top_;
                        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                            to_bitField0_ |= 0x00000004;
                        }
                        result.right_ = right_;
                        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                            to_bitField0_ |= 0x00000008;
                        }
                        result.bottom_ = bottom_;
                        result.bitField0_ = to_bitField0_;
                        onBuilt();
                        return result;
                    }

                    @Override
                    public RectiBuilder mergeFrom(Message other) {
                        if (other instanceof Recti) {
                            return mergeFrom((Recti) other);
                        } else {
                            super.mergeFrom(other);
                            return this;
                        }
                    }

                    public RectiBuilder mergeFrom(Recti other) {
                        if (other == Recti.getDefaultInstance()) return this;
                        if (other.hasLeft()) {
                            setLeft(other.getLeft());
                        }
                        if (other.hasTop()) {
                            setTop(other.getTop());
                        }
                        if (other.hasRight()) {
                            setRight(other.getRight());
                        }
                        if (other.hasBottom()) {
                            setBottom(other.getBottom());
                        }
                        this.mergeUnknownFields(other.unknownFields);
                        onChanged();
                        return this;
                    }

                    @Override
                    public final boolean isInitialized() {
                        if (!hasLeft()) {
                            return false;
                        }
                        if (!hasTop()) {
                            return false;
                        }
                        if (!hasRight()) {
                            return false;
                        }
                        if (!hasBottom()) {
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public RectiBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                            throws IOException {
                        Recti parsedMessage = null;
                        try {
                            parsedMessage = Recti.PARSER.parsePartialFrom(input, extensionRegistry);
                        } catch (InvalidProtocolBufferException e) {
                            parsedMessage = (Recti) e.getUnfinishedMessage();
                            throw e.unwrapIOException();
                        } finally {
                            if (parsedMessage != null) {
                                mergeFrom(parsedMessage);
                            }
                        }
                        return this;
                    }

                    private int bitField0_;

                    @Override
                    public boolean hasLeft() {
                        return ((bitField0_ & 0x00000001) == 0x00000001);
                    }

                    private int left_;

                    @Override
                    public int getLeft() {
                        return left_;
                    }

                    public RectiBuilder setLeft(int value) {
                        bitField0_ |= 0x00000001;
                        left_ = value;
                        onChanged();
                        return this;
                    }

                    public RectiBuilder clearLeft() {
                        bitField0_ = (bitField0_ & ~0x00000001);
                        left_ = 0;
                        onChanged();
                        return this;
                    }

                    @Override
                    public boolean hasTop() {
                        return ((bitField0_ & 0x00000002) == 0x00000002);
                    }

                    private int top_;

                    @Override
                    public int getTop() {
                        return top_;
                    }

                    public RectiBuilder setTop(int value) {
                        bitField0_ |= 0x00000002;
                        top_ = value;
                        onChanged();
                        return this;
                    }

                    public RectiBuilder clearTop() {
                        bitField0_ = (bitField0_ & ~0x00000002);
                        top_ = 0;
                        onChanged();
                        return this;
                    }

                    @Override
                    public boolean hasRight() {
                        return ((bitField0_ & 0x00000004) == 0x00000004);
                    }

                    private int right_;

                    @Override
                    public int getRight() {
                        return right_;
                    }

                    public RectiBuilder setRight(int value) {
                        bitField0_ |= 0x00000004;
                        right_ = value;
                        onChanged();
                        return this;
                    }

                    public RectiBuilder clearRight() {
                        bitField0_ = (bitField0_ & ~0x00000004);
                        right_ = 0;
                        onChanged();
                        return this;
                    }

                    @Override
                    public boolean hasBottom() {
                        return ((bitField0_ & 0x00000008) == 0x00000008);
                    }

                    private int bottom_;

                    @Override
                    public int getBottom() {
                        return bottom_;
                    }

                    public RectiBuilder setBottom(int value) {
                        bitField0_ |= 0x00000008;
                        bottom_ = value;
                        onChanged();
                        return this;
                    }

                    public RectiBuilder clearBottom() {
                        bitField0_ = (bitField0_ & ~0x00000008);
                        bottom_ = 0;
                        onChanged();
                        return this;
                    }
                }
            }

            public static final class Pointf extends GeneratedMessageV3 implements InternalInfo.PointfOrBuilder {
                private static final long serialVersionUID = 0L;

                private int bitField0_;

                public static final int X_FIELD_NUMBER = 1;

                private float x_;

                public static final int Y_FIELD_NUMBER = 2;

                private float y_;

                private Pointf(GeneratedMessageV3.Builder<?> builder) {
                    super(builder);
                }

                private Pointf() {
                    x_ = 0F;
                    y_ = 0F;
                }

                @Override
                public final UnknownFieldSet getUnknownFields() {
                    return this.unknownFields;
                }

                private Pointf(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    this();
                    if (extensionRegistry == null) {
                        throw new NullPointerException();
                    }
                    int mutable_bitField0_ = 0;
                    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 13: {
                                    bitField0_ |= 0x00000001;
                                    x_ = input.readFloat();
                                    break;
                                }
                                case 21: {
                                    bitField0_ |= 0x00000002;
                                    y_ = input.readFloat();
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    } finally {
                        this.unknownFields = unknownFields.build();
                        makeExtensionsImmutable();
                    }
                }

                public static final Descriptors.Descriptor getDescriptor() {
                    return Msgpkg.pointfDescriptor;
                }

                @Override
                protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                    return Msgpkg.pointfFieldAccessorTable.ensureFieldAccessorsInitialized(Pointf.class, Pointf.PointfBuilder.class);
                }

                @Override
                public boolean hasX() {
                    return ((bitField0_ & 0x00000001) == 0x00000001);
                }

                @Override
                public float getX() {
                    return x_;
                }

                @Override
                public boolean hasY() {
                    return ((bitField0_ & 0x00000002) == 0x00000002);
                }

                @Override
                public float getY() {
                    return y_;
                }

                private byte memoizedIsInitialized = -1;

                @Override
                public final boolean isInitialized() {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return true;
                    if (isInitialized == 0) return false;

                    if (!hasX()) {
                        memoizedIsInitialized = 0;
                        return false;
                    }
                    if (!hasY()) {
                        memoizedIsInitialized = 0;
                        return false;
                    }
                    memoizedIsInitialized = 1;
                    return true;
                }

                @Override
                public void writeTo(CodedOutputStream output) throws IOException {
                    if (((bitField0_ & 0x00000001) == 0x00000001)) {
                        output.writeFloat(1, x_);
                    }
                    if (((bitField0_ & 0x00000002) == 0x00000002)) {
                        output.writeFloat(2, y_);
                    }
                    unknownFields.writeTo(output);
                }

                @Override
                public int getSerializedSize() {
                    int size = memoizedSize;
                    if (size != -1) return size;

                    size = 0;
                    if (((bitField0_ & 0x00000001) == 0x00000001)) {
                        size += CodedOutputStream.computeFloatSize(1, x_);
                    }
                    if (((bitField0_ & 0x00000002) == 0x00000002)) {
                        size += CodedOutputStream.computeFloatSize(2, y_);
                    }
                    size += unknownFields.getSerializedSize();
                    memoizedSize = size;
                    return size;
                }

                @Override
                public PointfBuilder newBuilderForType() {
                    return newBuilder();
                }

                public static PointfBuilder newBuilder() {
                    return DEFAULT_INSTANCE.toBuilder();
                }

                public static PointfBuilder newBuilder(Pointf prototype) {
                    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
                }

                @Override
                public PointfBuilder toBuilder() {
                    return this == DEFAULT_INSTANCE ? new PointfBuilder() : new PointfBuilder().mergeFrom(this);
                }

                @Override
                protected PointfBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
                    return new PointfBuilder(parent);
                }

                private static final Pointf DEFAULT_INSTANCE = new Pointf();

                public static Pointf getDefaultInstance() {
                    return DEFAULT_INSTANCE;
                }

                @Deprecated
                public static final Parser<Pointf> PARSER = new AbstractParser<Pointf>() {
                    @Override
                    public Pointf parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new Pointf(input, extensionRegistry);
                    }
                };

                public static Parser<Pointf> parser() {
                    return PARSER;
                }

                @Override
                public Parser<Pointf> getParserForType() {
                    return PARSER;
                }

                @Override
                public Pointf getDefaultInstanceForType() {
                    return DEFAULT_INSTANCE;
                }

                public static final class PointfBuilder extends GeneratedMessageV3.Builder<PointfBuilder> implements InternalInfo.PointfOrBuilder {
                    public static final Descriptors.Descriptor getDescriptor() {
                        return Msgpkg.pointfDescriptor;
                    }

                    @Override
                    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                        return Msgpkg.pointfFieldAccessorTable.ensureFieldAccessorsInitialized(Pointf.class, PointfBuilder.class);
                    }

                    private PointfBuilder() {
                    }

                    private PointfBuilder(GeneratedMessageV3.BuilderParent parent) {
                        super(parent);
                    }

                    @Override
                    public PointfBuilder clear() {
                        super.clear();
                        x_ = 0F;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        y_ = 0F;
                        bitField0_ = (bitField0_ & ~0x00000002);
                        return this;
                    }

                    @Override
                    public Descriptors.Descriptor getDescriptorForType() {
                        return Msgpkg.pointfDescriptor;
                    }

                    @Override
                    public Pointf getDefaultInstanceForType() {
                        return Pointf.getDefaultInstance();
                    }

                    @Override
                    public Pointf build() {
                        Pointf result = buildPartial();
                        if (!result.isInitialized()) {
                            throw newUninitializedMessageException(result);
                        }
                        return result;
                    }

                    @Override
                    public Pointf buildPartial() {
                        Pointf result = new Pointf(this);
                        int from_bitField0_ = bitField0_;
                        int to_bitField0_ = 0;
                        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                            to_bitField0_ |= 0x00000001;
                        }
                        result.x_ = x_;
                        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                            to_bitField0_ |= 0x00000002;
                        }
                        result.y_ = y_;
                        result.bitField0_ = to_bitField0_;
                        onBuilt();
                        return result;
                    }

                    @Override
                    public PointfBuilder mergeFrom(Message other) {
                        if (other instanceof Pointf) {
                            return mergeFrom((Pointf) other);
                        } else {
                            super.mergeFrom(other);
                            return this;
                        }
                    }

                    public PointfBuilder mergeFrom(Pointf other) {
                        if (other == Pointf.getDefaultInstance()) return this;
                        if (other.hasX()) {
                            setX(other.getX());
                        }
                        if (other.hasY()) {
                            setY(other.getY());
                        }
                        this.mergeUnknownFields(other.unknownFields);
                        onChanged();
                        return this;
                    }

                    @Override
                    public final boolean isInitialized() {
                        if (!hasX()) {
                            return false;
                        }
                        if (!hasY()) {
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public PointfBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                            throws IOException {
                        Pointf parsedMessage = null;
                        try {
                            parsedMessage = Pointf.PARSER.parsePartialFrom(input, extensionRegistry);
                        } catch (InvalidProtocolBufferException e) {
                            parsedMessage = (Pointf) e.getUnfinishedMessage();
                            throw e.unwrapIOException();
                        } finally {
                            if (parsedMessage != null) {
                                mergeFrom(parsedMessage);
                            }
                        }
                        return this;
                    }

                    private int bitField0_;

                    @Override
                    public boolean hasX() {
                        return ((bitField0_ & 0x00000001) == 0x00000001);
                    }

                    private float x_;

                    @Override
                    public float getX() {
                        return x_;
                    }

                    public PointfBuilder setX(float value) {
                        bitField0_ |= 0x00000001;
                        x_ = value;
                        onChanged();
                        return this;
                    }

                    public PointfBuilder clearX() {
                        bitField0_ = (bitField0_ & ~0x00000001);
                        x_ = 0F;
                        onChanged();
                        return this;
                    }

                    @Override
                    public boolean hasY() {
                        return ((bitField0_ & 0x00000002) == 0x00000002);
                    }

                    private float y_;

                    @Override
                    public float getY() {
                        return y_;
                    }

                    public PointfBuilder setY(float value) {
                        bitField0_ |= 0x00000002;
                        y_ = value;
                        onChanged();
                        return this;
                    }

                    public PointfBuilder clearY() {
                        bitField0_ = (bitField0_ & ~0x00000002);
                        y_ = 0F;
                        onChanged();
                        return this;
                    }
                }
            }

            public static final class FrameLog extends GeneratedMessageV3 implements InternalInfo.FrameLogOrBuilder {
                private static final long serialVersionUID = 0L;

                private int bitField0_;

                public static final int TYPE_FIELD_NUMBER = 1;

                private int type_;

                public static final int FRAME_FIELD_NUMBER = 2;

                private int frame_;

                public static final int TIMESTAMP_FIELD_NUMBER = 3;

                private double timestamp_;

                public static final int SCORE_FIELD_NUMBER = 4;

                private float score_;

                public static final int STATE_FIELD_NUMBER = 5;

                private boolean state_;

                public static final int RECT_FIELD_NUMBER = 6;

                private Recti rect_;

                public static final int POINT_FIELD_NUMBER = 7;

                private List<Pointf> point_;

                private FrameLog(GeneratedMessageV3.Builder<?> builder) {
                    super(builder);
                }

                private FrameLog() {
                    type_ = -1;
                    frame_ = 0;
                    timestamp_ = 0D;
                    score_ = 0F;
                    state_ = false;
                    point_ = Collections.emptyList();
                }

                @Override
                public final UnknownFieldSet getUnknownFields() {
                    return this.unknownFields;
                }

                private FrameLog(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    this();
                    if (extensionRegistry == null) {
                        throw new NullPointerException();
                    }
                    int mutable_bitField0_ = 0;
                    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 8: {
                                    int rawValue = input.readEnum();
                                    MotionType value = MotionType.valueOf(rawValue);
                                    if (value == null) {
                                        unknownFields.mergeVarintField(1, rawValue);
                                    } else {
                                        bitField0_ |= 0x00000001;
                                        type_ = rawValue;
                                    }
                                    break;
                                }
                                case 16: {
                                    bitField0_ |= 0x00000002;
                                    frame_ = input.readInt32();
                                    break;
                                }
                                case 25: {
                                    bitField0_ |= 0x00000004;
                                    timestamp_ = input.readDouble();
                                    break;
                                }
                                case 37: {
                                    bitField0_ |= 0x00000008;
                                    score_ = input.readFloat();
                                    break;
                                }
                                case 40: {
                                    bitField0_ |= 0x00000010;
                                    state_ = input.readBool();
                                    break;
                                }
                                case 50: {
                                    Recti.RectiBuilder subBuilder = null;
                                    if (((bitField0_ & 0x00000020) == 0x00000020)) {
                                        subBuilder = rect_.toBuilder();
                                    }
                                    rect_ = input.readMessage(Recti.PARSER, extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(rect_);
                                        rect_ = subBuilder.buildPartial();
                                    }
                                    bitField0_ |= 0x00000020;
                                    break;
                                }
                                case 58: {
                                    if (!((mutable_bitField0_ & 0x00000040) == 0x00000040)) {
                                        point_ = new ArrayList<Pointf>();
                                        mutable_bitField0_ |= 0x00000040;
                                    }
                                    point_.add(input.readMessage(Pointf.PARSER, extensionRegistry));
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    } finally {
                        if (((mutable_bitField0_ & 0x00000040) == 0x00000040)) {
                            point_ = Collections.unmodifiableList(point_);
                        }
                        this.unknownFields = unknownFields.build();
                        makeExtensionsImmutable();
                    }
                }

                public static final Descriptors.Descriptor getDescriptor() {
                    return Msgpkg.frameLogDescriptor;
                }

                @Override
                protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                    return Msgpkg.frameLogFieldAccessorTable.ensureFieldAccessorsInitialized(FrameLog.class, FrameLog.FrameLogBuilder.class);
                }

                @Override
                public boolean hasType() {
                    return ((bitField0_ & 0x00000001) == 0x00000001);
                }

                @Override
                public MotionType getType() {
                    MotionType result = MotionType.valueOf(type_);
                    return result == null ? MotionType.NONE : result;
                }

                @Override
                public boolean hasFrame() {
                    return ((bitField0_ & 0x00000002) == 0x00000002);
                }

                @Override
                public int getFrame() {
                    return frame_;
                }

                @Override
                public boolean hasTimestamp() {
                    return ((bitField0_ & 0x00000004) == 0x00000004);
                }

                @Override
                public double getTimestamp() {
                    return timestamp_;
                }

                @Override
                public boolean hasScore() {
                    return ((bitField0_ & 0x00000008) == 0x00000008);
                }

                @Override
                public float getScore() {
                    return score_;
                }

                @Override
                public boolean hasState() {
                    return ((bitField0_ & 0x00000010) == 0x00000010);
                }

                @Override
                public boolean getState() {
                    return state_;
                }

                @Override
                public boolean hasRect() {
                    return ((bitField0_ & 0x00000020) == 0x00000020);
                }

                @Override
                public Recti getRect() {
                    return rect_ == null ? Recti.getDefaultInstance() : rect_;
                }

                @Override
                public RectiOrBuilder getRectOrBuilder() {
                    return rect_ == null ? Recti.getDefaultInstance() : rect_;
                }

                @Override
                public List<Pointf> getPointList() {
                    return point_;
                }

                @Override
                public List<? extends PointfOrBuilder> getPointOrBuilderList() {
                    return point_;
                }

                @Override
                public int getPointCount() {
                    return point_.size();
                }

                @Override
                public Pointf getPoint(int index) {
                    return point_.get(index);
                }

                @Override
                public PointfOrBuilder getPointOrBuilder(int index) {
                    return point_.get(index);
                }

                private byte memoizedIsInitialized = -1;

                @Override
                public final boolean isInitialized() {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return true;
                    if (isInitialized == 0) return false;

                    if (hasRect()) {
                        if (!getRect().isInitialized()) {
                            memoizedIsInitialized = 0;
                            return false;
                        }
                    }
                    for (int i = 0; i < getPointCount(); i++) {
                        if (!getPoint(i).isInitialized()) {
                            memoizedIsInitialized = 0;
                            return false;
                        }
                    }
                    memoizedIsInitialized = 1;
                    return true;
                }

                @Override
                public void writeTo(CodedOutputStream output) throws IOException {
                    if (((bitField0_ & 0x00000001) == 0x00000001)) {
                        output.writeEnum(1, type_);
                    }
                    if (((bitField0_ & 0x00000002) == 0x00000002)) {
                        output.writeInt32(2, frame_);
                    }
                    if (((bitField0_ & 0x00000004) == 0x00000004)) {
                        output.writeDouble(3, timestamp_);
                    }
                    if (((bitField0_ & 0x00000008) == 0x00000008)) {
                        output.writeFloat(4, score_);
                    }
                    if (((bitField0_ & 0x00000010) == 0x00000010)) {
                        output.writeBool(5, state_);
                    }
                    if (((bitField0_ & 0x00000020) == 0x00000020)) {
                        output.writeMessage(6, getRect());
                    }
                    for (int i = 0; i < point_.size(); i++) {
                        output.writeMessage(7, point_.get(i));
                    }
                    unknownFields.writeTo(output);
                }

                @Override
                public int getSerializedSize() {
                    int size = memoizedSize;
                    if (size != -1) return size;

                    size = 0;
                    if (((bitField0_ & 0x00000001) == 0x00000001)) {
                        size += CodedOutputStream.computeEnumSize(1, type_);
                    }
                    if (((bitField0_ & 0x00000002) == 0x00000002)) {
                        size += CodedOutputStream.computeInt32Size(2, frame_);
                    }
                    if (((bitField0_ & 0x00000004) == 0x00000004)) {
                        size += CodedOutputStream.computeDoubleSize(3, timestamp_);
                    }
                    if (((bitField0_ & 0x00000008) == 0x00000008)) {
                        size += CodedOutputStream.computeFloatSize(4, score_);
                    }
                    if (((bitField0_ & 0x00000010) == 0x00000010)) {
                        size += CodedOutputStream.computeBoolSize(5, state_);
                    }
                    if (((bitField0_ & 0x00000020) == 0x00000020)) {
                        size += CodedOutputStream.computeMessageSize(6, getRect());
                    }
                    for (int i = 0; i < point_.size(); i++) {
                        size += CodedOutputStream.computeMessageSize(7, point_.get(i));
                    }
                    size += unknownFields.getSerializedSize();
                    memoizedSize = size;
                    return size;
                }

                @Override
                public FrameLogBuilder newBuilderForType() {
                    return newBuilder();
                }

                public static FrameLogBuilder newBuilder() {
                    return DEFAULT_INSTANCE.toBuilder();
                }

                public static FrameLogBuilder newBuilder(FrameLog prototype) {
                    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
                }

                @Override
                public FrameLogBuilder toBuilder() {
                    return this == DEFAULT_INSTANCE ? new FrameLogBuilder() : new FrameLogBuilder().mergeFrom(this);
                }

                @Override
                protected FrameLogBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
                    return new FrameLogBuilder(parent);
                }

                private static final FrameLog DEFAULT_INSTANCE = new FrameLog();

                public static FrameLog getDefaultInstance() {
                    return DEFAULT_INSTANCE;
                }

                @Deprecated
                public static final Parser<FrameLog> PARSER = new AbstractParser<FrameLog>() {
                    @Override
                    public FrameLog parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new FrameLog(input, extensionRegistry);
                    }
                };

                public static Parser<FrameLog> parser() {
                    return PARSER;
                }

                @Override
                public Parser<FrameLog> getParserForType() {
                    return PARSER;
                }

                @Override
                public FrameLog getDefaultInstanceForType() {
                    return DEFAULT_INSTANCE;
                }

                public static final class FrameLogBuilder extends GeneratedMessageV3.Builder<FrameLogBuilder> implements InternalInfo.FrameLogOrBuilder {
                    public static final Descriptors.Descriptor getDescriptor() {
                        return Msgpkg.frameLogDescriptor;
                    }

                    @Override
                    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                        return Msgpkg.frameLogFieldAccessorTable.ensureFieldAccessorsInitialized(FrameLog.class, FrameLogBuilder.class);
                    }

                    private FrameLogBuilder() {
                    }

                    private FrameLogBuilder(GeneratedMessageV3.BuilderParent parent) {
                        super(parent);
                    }

                    @Override
                    public FrameLogBuilder clear() {
                        super.clear();
                        type_ = -1;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        frame_ = 0;
                        bitField0_ = (bitField0_ & ~0x00000002);
                        timestamp_ = 0D;
                        bitField0_ = (bitField0_ & ~0x00000004);
                        score_ = 0F;
                        bitField0_ = (bitField0_ & ~0x00000008);
                        state_ = false;
                        bitField0_ = (bitField0_ & ~0x00000010);
                        rect_ = null;
                        bitField0_ = (bitField0_ & ~0x00000020);
                        point_ = Collections.emptyList();
                        bitField0_ = (bitField0_ & ~0x00000040);
                        return this;
                    }

                    @Override
                    public Descriptors.Descriptor getDescriptorForType() {
                        return Msgpkg.frameLogDescriptor;
                    }

                    @Override
                    public FrameLog getDefaultInstanceForType() {
                        return FrameLog.getDefaultInstance();
                    }

                    @Override
                    public FrameLog build() {
                        FrameLog result = buildPartial();
                        if (!result.isInitialized()) {
                            throw newUninitializedMessageException(result);
                        }
                        return result;
                    }

                    @Override
                    public FrameLog buildPartial() {
                        FrameLog result = new FrameLog(this);
                        int from_bitField0_ = bitField0_;
                        int to_bitField0_ = 0;
                        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                            to_bitField0_ |= 0x00000001;
                        }
                        result.type_ = type_;
                        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                            to_bitField0_ |= 0x00000002;
                        }
                        result.frame_ = frame_;
                        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                            to_bitField0_ |= 0x00000004;
                        }
                        result.timestamp_ = timestamp_;
                        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                            to_bitField0_ |= 0x00000008;
                        }
                        result.score_ = score_;
                        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                            to_bitField0_ |= 0x00000010;
                        }
                        result.state_ = state_;
                        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                            to_bitField0_ |= 0x00000020;
                        }
                        result.rect_ = rect_;
                        if (((bitField0_ & 0x00000040) == 0x00000040)) {
                            point_ = Collections.unmodifiableList(point_);
                            bitField0_ = (bitField0_ & ~0x00000040);
                        }
                        result.point_ = point_;
                        result.bitField0_ = to_bitField0_;
                        onBuilt();
                        return result;
                    }

                    @Override
                    public FrameLogBuilder mergeFrom(Message other) {
                        if (other instanceof FrameLog) {
                            return mergeFrom((FrameLog) other);
                        } else {
                            super.mergeFrom(other);
                            return this;
                        }
                    }

                    public FrameLogBuilder mergeFrom(FrameLog other) {
                        if (other == FrameLog.getDefaultInstance()) return this;
                        if (other.hasType()) {
                            setType(other.getType());
                        }
                        if (other.hasFrame()) {
                            setFrame(other.getFrame());
                        }
                        if (other.hasTimestamp()) {
                            setTimestamp(other.getTimestamp());
                        }
                        if (other.hasScore()) {
                            setScore(other.getScore());
                        }
                        if (other.hasState()) {
                            setState(other.getState());
                        }
                        if (other.hasRect()) {
                            mergeRect(other.getRect());
                        }
                        if (!other.point_.isEmpty()) {
                            if (point_.isEmpty()) {
                                point_ = other.point_;
                                bitField0_ = (bitField0_ & ~0x00000040);
                            } else {
                                ensurePointIsMutable();
                                point_.addAll(other.point_);
                            }
                            onChanged();
                        }
                        this.mergeUnknownFields(other.unknownFields);
                        onChanged();
                        return this;
                    }

                    @Override
                    public final boolean isInitialized() {
                        if (hasRect()) {
                            if (!getRect().isInitialized()) {
                                return false;
                            }
                        }
                        for (int i = 0; i < getPointCount(); i++) {
                            if (!getPoint(i).isInitialized()) {
                                return false;
                            }
                        }
                        return true;
                    }

                    @Override
                    public FrameLogBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                            throws IOException {
                        FrameLog parsedMessage = null;
                        try {
                            parsedMessage = FrameLog.PARSER.parsePartialFrom(input, extensionRegistry);
                        } catch (InvalidProtocolBufferException e) {
                            parsedMessage = (FrameLog) e.getUnfinishedMessage();
                            throw e.unwrapIOException();
                        } finally {
                            if (parsedMessage != null) {
                                mergeFrom(parsedMessage);
                            }
                        }
                        return this;
                    }

                    private int bitField0_;

                    @Override
                    public boolean hasType() {
                        return ((bitField0_ & 0x00000001) == 0x00000001);
                    }

                    private int type_ = -1;

                    @Override
                    public MotionType getType() {
                        MotionType result = MotionType.valueOf(type_);
                        return result == null ? MotionType.NONE : result;
                    }

                    public FrameLogBuilder setType(MotionType value) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        bitField0_ |= 0x00000001;
                        type_ = value.getNumber();
                        onChanged();
                        return this;
                    }

                    public FrameLogBuilder clearType() {
                        bitField0_ = (bitField0_ & ~0x00000001);
                        type_ = -1;
                        onChanged();
                        return this;
                    }

                    @Override
                    public boolean hasFrame() {
                        return ((bitField0_ & 0x00000002) == 0x00000002);
                    }

                    private int frame_;

                    @Override
                    public int getFrame() {
                        return frame_;
                    }

                    public FrameLogBuilder setFrame(int value) {
                        bitField0_ |= 0x00000002;
                        frame_ = value;
                        onChanged();
                        return this;
                    }

                    public FrameLogBuilder clearFrame() {
                        bitField0_ = (bitField0_ & ~0x00000002);
                        frame_ = 0;
                        onChanged();
                        return this;
                    }

                    @Override
                    public boolean hasTimestamp() {
                        return ((bitField0_ & 0x00000004) == 0x00000004);
                    }

                    private double timestamp_;

                    @Override
                    public double getTimestamp() {
                        return timestamp_;
                    }

                    public FrameLogBuilder setTimestamp(double value) {
                        bitField0_ |= 0x00000004;
                        timestamp_ = value;
                        onChanged();
                        return this;
                    }

                    public FrameLogBuilder clearTimestamp() {
                        bitField0_ = (bitField0_ & ~0x00000004);
                        timestamp_ = 0D;
                        onChanged();
                        return this;
                    }

                    @Override
                    public boolean hasScore() {
                        return ((bitField0_ & 0x00000008) == 0x00000008);
                    }

                    private float score_;

                    @Override
                    public float getScore() {
                        return score_;
                    }

                    public FrameLogBuilder setScore(float value) {
                        bitField0_ |= 0x00000008;
                        score_ = value;
                        onChanged();
                        return this;
                    }

                    public FrameLogBuilder clearScore() {
                        bitField0_ = (bitField0_ & ~0x00000008);
                        score_ = 0F;
                        onChanged();
                        return this;
                    }

                    @Override
                    public boolean hasState() {
                        return ((bitField0_ & 0x00000010) == 0x00000010);
                    }

                    private boolean state_;

                    @Override
                    public boolean getState() {
                        return state_;
                    }

                    public FrameLogBuilder setState(boolean value) {
                        bitField0_ |= 0x00000010;
                        state_ = value;
                        onChanged();
                        return this;
                    }

                    public FrameLogBuilder clearState() {
                        bitField0_ = (bitField0_ & ~0x00000010);
                        state_ = false;
                        onChanged();
                        return this;
                    }

                    @Override
                    public boolean hasRect() {
                        return ((bitField0_ & 0x00000020) == 0x00000020);
                    }

                    private Recti rect_ = null;

                    @Override
                    public Recti getRect() {
                        return rect_ == null ? Recti.getDefaultInstance() : rect_;
                    }

                    @Override
                    public RectiOrBuilder getRectOrBuilder() {
                        return getRect();
                    }

                    public FrameLogBuilder setRect(Recti value) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        rect_ = value;
                        onChanged();
                        bitField0_ |= 0x00000020;
                        return this;
                    }

                    public FrameLogBuilder mergeRect(Recti value) {
                        if (((bitField0_ & 0x00000020) == 0x00000020) && rect_ != null
                                && rect_ != Recti.getDefaultInstance()) {
                            rect_ = Recti.newBuilder(rect_).mergeFrom(value).buildPartial();
                        } else {
                            rect_ = value;
                        }
                        onChanged();
                        bitField0_ |= 0x00000020;
                        return this;
                    }

                    public FrameLogBuilder clearRect() {
                        rect_ = null;
                        onChanged();
                        bitField0_ = (bitField0_ & ~0x00000020);
                        return this;
                    }

                    private List<Pointf> point_ = Collections.emptyList();

                    private void ensurePointIsMutable() {
                        if (!((bitField0_ & 0x00000040) == 0x00000040)) {
                            point_ = new ArrayList<Pointf>(point_);
                            bitField0_ |= 0x00000040;
                        }
                    }

                    @Override
                    public List<Pointf> getPointList() {
                        return Collections.unmodifiableList(point_);
                    }

                    @Override
                    public int getPointCount() {
                        return point_.size();
                    }

                    @Override
                    public Pointf getPoint(int index) {
                        return point_.get(index);
                    }

                    public FrameLogBuilder setPoint(int index, Pointf value) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        ensurePointIsMutable();
                        point_.set(index, value);
                        onChanged();
                        return this;
                    }

                    public FrameLogBuilder addPoint(Pointf value) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        ensurePointIsMutable();
                        point_.add(value);
                        onChanged();
                        return this;
                    }

                    public FrameLogBuilder addAllPoint(Iterable<? extends Pointf> values) {
                        ensurePointIsMutable();
                        com.google.protobuf.AbstractMessageLite.Builder.addAll(values, point_);
                        onChanged();
                        return this;
                    }

                    public FrameLogBuilder clearPoint() {
                        point_ = Collections.emptyList();
                        bitField0_ = (bitField0_ & ~0x00000040);
                        onChanged();
                        return this;
                    }

                    @Override
                    public PointfOrBuilder getPointOrBuilder(int index) {
                        return point_.get(index);
                    }

                    @Override
                    public List<? extends PointfOrBuilder> getPointOrBuilderList() {
                        return Collections.unmodifiableList(point_);
                    }
                }
            }


            public static final class InternalInfoBuilder extends GeneratedMessageV3.Builder<InternalInfoBuilder> implements Package.InternalInfoOrBuilder {
                // Bits: 1 validity set, 2 frameLog_ is a private mutable copy,
                // 4 motionProcess_ is a private mutable copy, 8 video set.
                private int bitField0_;
                private boolean validity_;
                private RepeatedFieldBuilderV3<FrameLog, FrameLog.FrameLogBuilder, InternalInfo.FrameLogOrBuilder> frameLogBuilder_;
                private RepeatedFieldBuilderV3<MotionProcess, MotionProcess.MotionProcessBuilder, InternalInfo.MotionProcessOrBuilder> motionProcessBuilder_;
                private List<FrameLog> frameLog_ = Collections.emptyList();
                private List<MotionProcess> motionProcess_ = Collections.emptyList();
                private ByteString video_ = ByteString.EMPTY;

                public static final Descriptors.Descriptor getDescriptor() {
                    return Msgpkg.internalInfoDescriptor;
                }

                @Override
                protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                    return Msgpkg.internalInfoFieldAccessorTable.ensureFieldAccessorsInitialized(InternalInfo.class, InternalInfo.InternalInfoBuilder.class);
                }

                private InternalInfoBuilder() {
                    maybeForceBuilderInitialization();
                }

                private InternalInfoBuilder(GeneratedMessageV3.BuilderParent parent) {
                    super(parent);
                    maybeForceBuilderInitialization();
                }

                private void maybeForceBuilderInitialization() {
                    if (InternalInfo.alwaysUseFieldBuilders) {
                        getFrameLogFieldBuilder();
                        getMotionProcessFieldBuilder();
                    }
                }

                public InternalInfo.InternalInfoBuilder clear() {
                    super.clear();
                    validity_ = false;
                    bitField0_ &= ~1;
                    if (frameLogBuilder_ == null) {
                        frameLog_ = Collections.emptyList();
                        bitField0_ &= ~2;
                    } else {
                        frameLogBuilder_.clear();
                    }
                    if (motionProcessBuilder_ == null) {
                        motionProcess_ = Collections.emptyList();
                        bitField0_ &= ~4;
                    } else {
                        motionProcessBuilder_.clear();
                    }
                    video_ = ByteString.EMPTY;
                    bitField0_ &= ~8;
                    return this;
                }

                @Override
                public Descriptors.Descriptor getDescriptorForType() {
                    return Msgpkg.internalInfoDescriptor;
                }

                @Override
                public InternalInfo getDefaultInstanceForType() {
                    return InternalInfo.getDefaultInstance();
                }

                public InternalInfo build() {
                    InternalInfo info = buildPartial();
                    if (!info.isInitialized()) {
                        throw newUninitializedMessageException(info);
                    }
                    return info;
                }

                public InternalInfo buildPartial() {
                    InternalInfo info = new InternalInfo(this);
                    int fromBitField0 = bitField0_;
                    int toBitField0 = 0;
                    if ((fromBitField0 & 1) == 1) {
                        toBitField0 |= 1;
                    }
                    info.validity_ = validity_;
                    if (frameLogBuilder_ == null) {
                        if ((bitField0_ & 2) == 2) {
                            frameLog_ = Collections.unmodifiableList(frameLog_);
                            bitField0_ &= ~2;
                        }
                        info.frameLog_ = frameLog_;
                    } else {
                        info.frameLog_ = frameLogBuilder_.build();
                    }
                    if (motionProcessBuilder_ == null) {
                        if ((bitField0_ & 4) == 4) {
                            motionProcess_ = Collections.unmodifiableList(motionProcess_);
                            bitField0_ &= ~4;
                        }
                        info.motionProcess_ = motionProcess_;
                    } else {
                        info.motionProcess_ = motionProcessBuilder_.build();
                    }
                    if ((fromBitField0 & 8) == 8) {
                        toBitField0 |= 2;
                    }
                    info.video_ = video_;
                    info.bitField0_ = toBitField0;
                    onBuilt();
                    return info;
                }

                public InternalInfo.InternalInfoBuilder clone() {
                    return (InternalInfo.InternalInfoBuilder) super.clone();
                }

                public InternalInfo.InternalInfoBuilder setField(Descriptors.FieldDescriptor field, Object value) {
                    return (InternalInfo.InternalInfoBuilder) super.setField(field, value);
                }

                public InternalInfo.InternalInfoBuilder clearField(Descriptors.FieldDescriptor field) {
                    return (InternalInfo.InternalInfoBuilder) super.clearField(field);
                }

                public InternalInfo.InternalInfoBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
                    return (InternalInfo.InternalInfoBuilder) super.clearOneof(oneof);
                }

                public InternalInfo.InternalInfoBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                    return (InternalInfo.InternalInfoBuilder) super.setRepeatedField(field, index, value);
                }

                public InternalInfo.InternalInfoBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                    return (InternalInfo.InternalInfoBuilder) super.addRepeatedField(field, value);
                }

                public InternalInfo.InternalInfoBuilder mergeFrom(Message message) {
                    if (message instanceof InternalInfo) {
                        return mergeFrom((InternalInfo) message);
                    }
                    super.mergeFrom(message);
                    return this;
                }

                public InternalInfo.InternalInfoBuilder mergeFrom(InternalInfo other) {
                    if (other == InternalInfo.getDefaultInstance()) {
                        return this;
                    }
                    if (other.hasValidity()) {
                        setValidity(other.getValidity());
                    }
                    if (frameLogBuilder_ == null) {
                        if (!other.frameLog_.isEmpty()) {
                            if (frameLog_.isEmpty()) {
                                frameLog_ = other.frameLog_;
                                bitField0_ &= ~2;
                            } else {
                                ensureFrameLogIsMutable();
                                frameLog_.addAll(other.frameLog_);
                            }
                            onChanged();
                        }
                    } else if (!other.frameLog_.isEmpty()) {
                        if (frameLogBuilder_.isEmpty()) {
                            frameLogBuilder_.dispose();
                            frameLogBuilder_ = null;
                            frameLog_ = other.frameLog_;
                            bitField0_ &= ~2;
                            frameLogBuilder_ = InternalInfo.alwaysUseFieldBuilders ? getFrameLogFieldBuilder() : null;
                        } else {
                            frameLogBuilder_.addAllMessages(other.frameLog_);
                        }
                    }
                    if (motionProcessBuilder_ == null) {
                        if (!other.motionProcess_.isEmpty()) {
                            if (motionProcess_.isEmpty()) {
                                motionProcess_ = other.motionProcess_;
                                bitField0_ &= ~4;
                            } else {
                                ensureMotionProcessIsMutable();
                                motionProcess_.addAll(other.motionProcess_);
                            }
                            onChanged();
                        }
                    } else if (!other.motionProcess_.isEmpty()) {
                        if (motionProcessBuilder_.isEmpty()) {
                            motionProcessBuilder_.dispose();
                            motionProcessBuilder_ = null;
                            motionProcess_ = other.motionProcess_;
                            bitField0_ &= ~4;
                            motionProcessBuilder_ = InternalInfo.alwaysUseFieldBuilders ? getMotionProcessFieldBuilder() : null;
                        } else {
                            motionProcessBuilder_.addAllMessages(other.motionProcess_);
                        }
                    }
                    if (other.hasVideo()) {
                        setVideo(other.getVideo());
                    }
                    mergeUnknownFields(other.unknownFields);
                    onChanged();
                    return this;
                }

                @Override
                public final boolean isInitialized() {
                    if (!hasValidity()) {
                        return false;
                    }
                    for (int i = 0; i < getFrameLogCount(); i++) {
                        if (!getFrameLog(i).isInitialized()) {
                            return false;
                        }
                    }
                    for (int i = 0; i < getMotionProcessCount(); i++) {
                        if (!getMotionProcess(i).isInitialized()) {
                            return false;
                        }
                    }
                    return true;
                }

                public InternalInfo.InternalInfoBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    InternalInfo parsedMessage = null;
                    try {
                        parsedMessage = InternalInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (InternalInfo) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                }

                @Override
                public boolean hasValidity() {
                    return (bitField0_ & 1) == 1;
                }

                @Override
                public boolean getValidity() {
                    return validity_;
                }

                public InternalInfo.InternalInfoBuilder setValidity(boolean value) {
                    bitField0_ |= 1;
                    validity_ = value;
                    onChanged();
                    return this;
                }

                public InternalInfo.InternalInfoBuilder clearValidity() {
                    bitField0_ &= ~1;
                    validity_ = false;
                    onChanged();
                    return this;
                }

                private void ensureFrameLogIsMutable() {
                    if ((bitField0_ & 2) != 2) {
                        frameLog_ = new ArrayList<>(frameLog_);
                        bitField0_ |= 2;
                    }
                }

                @Override
                public List<FrameLog> getFrameLogList() {
                    if (frameLogBuilder_ == null) {
                        return Collections.unmodifiableList(frameLog_);
                    }
                    return frameLogBuilder_.getMessageList();
                }

                @Override
                public int getFrameLogCount() {
                    if (frameLogBuilder_ == null) {
                        return frameLog_.size();
                    }
                    return frameLogBuilder_.getCount();
                }

                @Override
                public FrameLog getFrameLog(int index) {
                    if (frameLogBuilder_ == null) {
                        return frameLog_.get(index);
                    }
                    return frameLogBuilder_.getMessage(index);
                }

                public InternalInfo.InternalInfoBuilder setFrameLog(int index, FrameLog value) {
                    if (frameLogBuilder_ == null) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        ensureFrameLogIsMutable();
                        frameLog_.set(index, value);
                        onChanged();
                    } else {
                        frameLogBuilder_.setMessage(index, value);
                    }
                    return this;
                }

                public InternalInfo.InternalInfoBuilder setFrameLog(int index, FrameLog.FrameLogBuilder builderForValue) {
                    if (frameLogBuilder_ == null) {
                        ensureFrameLogIsMutable();
                        frameLog_.set(index, builderForValue.build());
                        onChanged();
                    } else {
                        frameLogBuilder_.setMessage(index, builderForValue.build());
                    }
                    return this;
                }

                public InternalInfo.InternalInfoBuilder addFrameLog(FrameLog value) {
                    if (frameLogBuilder_ == null) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        ensureFrameLogIsMutable();
                        frameLog_.add(value);
                        onChanged();
                    } else {
                        frameLogBuilder_.addMessage(value);
                    }
                    return this;
                }

                public InternalInfo.InternalInfoBuilder addFrameLog(int index, FrameLog value) {
                    if (frameLogBuilder_ == null) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        ensureFrameLogIsMutable();
                        frameLog_.add(index, value);
                        onChanged();
                    } else {
                        frameLogBuilder_.addMessage(index, value);
                    }
                    return this;
                }

                public InternalInfo.InternalInfoBuilder addFrameLog(FrameLog.FrameLogBuilder builderForValue) {
                    if (frameLogBuilder_ == null) {
                        ensureFrameLogIsMutable();
                        frameLog_.add(builderForValue.build());
                        onChanged();
                    } else {
                        frameLogBuilder_.addMessage(builderForValue.build());
                    }
                    return this;
                }

                public InternalInfo.InternalInfoBuilder addFrameLog(int index, FrameLog.FrameLogBuilder builderForValue) {
                    if (frameLogBuilder_ == null) {
                        ensureFrameLogIsMutable();
                        frameLog_.add(index, builderForValue.build());
                        onChanged();
                    } else {
                        frameLogBuilder_.addMessage(index, builderForValue.build());
                    }
                    return this;
                }

                public InternalInfo.InternalInfoBuilder addAllFrameLog(Iterable<? extends FrameLog> values) {
                    if (frameLogBuilder_ == null) {
                        ensureFrameLogIsMutable();
                        com.google.protobuf.AbstractMessageLite.Builder.addAll(values, frameLog_);
                        onChanged();
                    } else {
                        frameLogBuilder_.addAllMessages(values);
                    }
                    return this;
                }

                public InternalInfo.InternalInfoBuilder clearFrameLog() {
                    if (frameLogBuilder_ == null) {
                        frameLog_ = Collections.emptyList();
                        bitField0_ &= ~2;
                        onChanged();
                    } else {
                        frameLogBuilder_.clear();
                    }
                    return this;
                }

                public InternalInfo.InternalInfoBuilder removeFrameLog(int index) {
                    if (frameLogBuilder_ == null) {
                        ensureFrameLogIsMutable();
                        frameLog_.remove(index);
                        onChanged();
                    } else {
                        frameLogBuilder_.remove(index);
                    }
                    return this;
                }

                public FrameLog.FrameLogBuilder getFrameLogBuilder(int index) {
                    return (FrameLog.FrameLogBuilder) getFrameLogFieldBuilder().getBuilder(index);
                }

                @Override
                public InternalInfo.FrameLogOrBuilder getFrameLogOrBuilder(int index) {
                    if (frameLogBuilder_ == null) {
                        return frameLog_.get(index);
                    }
                    return frameLogBuilder_.getMessageOrBuilder(index);
                }

                @Override
                public List<? extends InternalInfo.FrameLogOrBuilder> getFrameLogOrBuilderList() {
                    if (frameLogBuilder_ != null) {
                        return frameLogBuilder_.getMessageOrBuilderList();
                    }
                    return Collections.unmodifiableList(frameLog_);
                }

                public FrameLog.FrameLogBuilder addFrameLogBuilder() {
                    return (FrameLog.FrameLogBuilder) getFrameLogFieldBuilder().addBuilder(FrameLog.getDefaultInstance());
                }

                public FrameLog.FrameLogBuilder addFrameLogBuilder(int index) {
                    return (FrameLog.FrameLogBuilder) getFrameLogFieldBuilder().addBuilder(index, FrameLog.getDefaultInstance());
                }

                public List<FrameLog.FrameLogBuilder> getFrameLogBuilderList() {
                    return getFrameLogFieldBuilder().getBuilderList();
                }

                private RepeatedFieldBuilderV3<FrameLog, FrameLog.FrameLogBuilder, InternalInfo.FrameLogOrBuilder> getFrameLogFieldBuilder() {
                    if (frameLogBuilder_ == null) {
                        frameLogBuilder_ = new RepeatedFieldBuilderV3<>(frameLog_, (bitField0_ & 2) == 2, getParentForChildren(), isClean());
                        frameLog_ = null;
                    }
                    return frameLogBuilder_;
                }

                private void ensureMotionProcessIsMutable() {
                    if ((bitField0_ & 4) != 4) {
                        motionProcess_ = new ArrayList<>(motionProcess_);
                        bitField0_ |= 4;
                    }
                }

                @Override
                public List<MotionProcess> getMotionProcessList() {
                    if (motionProcessBuilder_ == null) {
                        return Collections.unmodifiableList(motionProcess_);
                    }
                    return motionProcessBuilder_.getMessageList();
                }

                @Override
                public int getMotionProcessCount() {
                    if (motionProcessBuilder_ == null) {
                        return motionProcess_.size();
                    }
                    return motionProcessBuilder_.getCount();
                }

                @Override
                public MotionProcess getMotionProcess(int index) {
                    if (motionProcessBuilder_ == null) {
                        return motionProcess_.get(index);
                    }
                    return motionProcessBuilder_.getMessage(index);
                }

                public InternalInfo.InternalInfoBuilder setMotionProcess(int index, MotionProcess value) {
                    if (motionProcessBuilder_ == null) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        ensureMotionProcessIsMutable();
                        motionProcess_.set(index, value);
                        onChanged();
                    } else {
                        motionProcessBuilder_.setMessage(index, value);
                    }
                    return this;
                }

                public InternalInfo.InternalInfoBuilder setMotionProcess(int index, MotionProcess.MotionProcessBuilder builderForValue) {
                    if (motionProcessBuilder_ == null) {
                        ensureMotionProcessIsMutable();
                        motionProcess_.set(index, builderForValue.build());
                        onChanged();
                    } else {
                        motionProcessBuilder_.setMessage(index, builderForValue.build());
                    }
                    return this;
                }

                public InternalInfo.InternalInfoBuilder addMotionProcess(MotionProcess value) {
                    if (motionProcessBuilder_ == null) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        ensureMotionProcessIsMutable();
                        motionProcess_.add(value);
                        onChanged();
                    } else {
                        motionProcessBuilder_.addMessage(value);
                    }
                    return this;
                }

                public InternalInfo.InternalInfoBuilder addMotionProcess(int index, MotionProcess value) {
                    if (motionProcessBuilder_ == null) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        ensureMotionProcessIsMutable();
                        motionProcess_.add(index, value);
                        onChanged();
                    } else {
                        motionProcessBuilder_.addMessage(index, value);
                    }
                    return this;
                }

                public InternalInfo.InternalInfoBuilder addMotionProcess(MotionProcess.MotionProcessBuilder builderForValue) {
                    if (motionProcessBuilder_ == null) {
                        ensureMotionProcessIsMutable();
                        motionProcess_.add(builderForValue.build());
                        onChanged();
                    } else {
                        motionProcessBuilder_.addMessage(builderForValue.build());
                    }
                    return this;
                }

                public InternalInfo.InternalInfoBuilder addMotionProcess(int index, MotionProcess.MotionProcessBuilder builderForValue) {
                    if (motionProcessBuilder_ == null) {
                        ensureMotionProcessIsMutable();
                        motionProcess_.add(index, builderForValue.build());
                        onChanged();
                    } else {
                        motionProcessBuilder_.addMessage(index, builderForValue.build());
                    }
                    return this;
                }

                public InternalInfo.InternalInfoBuilder addAllMotionProcess(Iterable<? extends MotionProcess> values) {
                    if (motionProcessBuilder_ == null) {
                        ensureMotionProcessIsMutable();
                        com.google.protobuf.AbstractMessageLite.Builder.addAll(values, motionProcess_);
                        onChanged();
                    } else {
                        motionProcessBuilder_.addAllMessages(values);
                    }
                    return this;
                }

                public InternalInfo.InternalInfoBuilder clearMotionProcess() {
                    if (motionProcessBuilder_ == null) {
                        motionProcess_ = Collections.emptyList();
                        bitField0_ &= ~4;
                        onChanged();
                    } else {
                        motionProcessBuilder_.clear();
                    }
                    return this;
                }

                public InternalInfo.InternalInfoBuilder removeMotionProcess(int index) {
                    if (motionProcessBuilder_ == null) {
                        ensureMotionProcessIsMutable();
                        motionProcess_.remove(index);
                        onChanged();
                    } else {
                        motionProcessBuilder_.remove(index);
                    }
                    return this;
                }

                public MotionProcess.MotionProcessBuilder getMotionProcessBuilder(int index) {
                    return (MotionProcess.MotionProcessBuilder) getMotionProcessFieldBuilder().getBuilder(index);
                }

                @Override
                public InternalInfo.MotionProcessOrBuilder getMotionProcessOrBuilder(int index) {
                    if (motionProcessBuilder_ == null) {
                        return motionProcess_.get(index);
                    }
                    return motionProcessBuilder_.getMessageOrBuilder(index);
                }

                @Override
                public List<? extends InternalInfo.MotionProcessOrBuilder> getMotionProcessOrBuilderList() {
                    if (motionProcessBuilder_ != null) {
                        return motionProcessBuilder_.getMessageOrBuilderList();
                    }
                    return Collections.unmodifiableList(motionProcess_);
                }

                public MotionProcess.MotionProcessBuilder addMotionProcessBuilder() {
                    return (MotionProcess.MotionProcessBuilder) getMotionProcessFieldBuilder().addBuilder(MotionProcess.getDefaultInstance());
                }

                public MotionProcess.MotionProcessBuilder addMotionProcessBuilder(int index) {
                    return (MotionProcess.MotionProcessBuilder) getMotionProcessFieldBuilder().addBuilder(index, MotionProcess.getDefaultInstance());
                }

                public List<MotionProcess.MotionProcessBuilder> getMotionProcessBuilderList() {
                    return getMotionProcessFieldBuilder().getBuilderList();
                }

                private RepeatedFieldBuilderV3<MotionProcess, MotionProcess.MotionProcessBuilder, InternalInfo.MotionProcessOrBuilder> getMotionProcessFieldBuilder() {
                    if (motionProcessBuilder_ == null) {
                        motionProcessBuilder_ = new RepeatedFieldBuilderV3<>(motionProcess_, (bitField0_ & 4) == 4, getParentForChildren(), isClean());
                        motionProcess_ = null;
                    }
                    return motionProcessBuilder_;
                }

                @Override
                public boolean hasVideo() {
                    return (bitField0_ & 8) == 8;
                }

                @Override
                public ByteString getVideo() {
                    return video_;
                }

                public InternalInfo.InternalInfoBuilder setVideo(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 8;
                    video_ = value;
                    onChanged();
                    return this;
                }

                public InternalInfo.InternalInfoBuilder clearVideo() {
                    bitField0_ &= ~8;
                    video_ = InternalInfo.getDefaultInstance().getVideo();
                    onChanged();
                    return this;
                }

                public final InternalInfo.InternalInfoBuilder setUnknownFields(UnknownFieldSet fields) {
                    return (InternalInfo.InternalInfoBuilder) super.setUnknownFields(fields);
                }

                public final InternalInfo.InternalInfoBuilder mergeUnknownFields(UnknownFieldSet fields) {
                    return (InternalInfo.InternalInfoBuilder) super.mergeUnknownFields(fields);
                }
            }

            public static final class MotionProcess extends
                    GeneratedMessageV3 implements InternalInfo.MotionProcessOrBuilder {
                private static final MotionProcess DEFAULT_INSTANCE = new MotionProcess();

                private static final long serialVersionUID = 0L;

                public static final int TYPE_FIELD_NUMBER = 1;

                public static final int PERIOD_FRAMES_FIELD_NUMBER = 2;

                public static final int FRAME_FIELD_NUMBER = 3;

                public static final int TIMESTAMP_FIELD_NUMBER = 4;

                public static final int SCORE_FIELD_NUMBER = 5;

                public static final int STATE_FIELD_NUMBER = 6;

                public static final int RECT_FIELD_NUMBER = 7;

                public static final int POINT_FIELD_NUMBER = 8;

                public static final int IMAGE_FIELD_NUMBER = 9;

                private MotionProcess(GeneratedMessageV3.Builder<?> builder) {
                    super(builder);
                }

                private MotionProcess() {
                    type_ = -1;
                    periodFrames_ = 0;
                    frame_ = 0;
                    timestamp_ = 0D;
                    score_ = 0F;
                    state_ = false;
                    point_ = Collections.emptyList();
                    image_ = ByteString.EMPTY;
                }

                @Override
                public final UnknownFieldSet getUnknownFields() {
                    return this.unknownFields;
                }

                private MotionProcess(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    this();
                    if (extensionRegistry == null) {
                        throw new NullPointerException();
                    }
                    int mutable_bitField0_ = 0;
                    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 8: {
                                    int rawValue = input.readEnum();
                                    MotionType value = MotionType.valueOf(rawValue);
                                    if (value == null) {
                                        unknownFields.mergeVarintField(1, rawValue);
                                    } else {
                                        bitField0_ |= 0x00000001;
                                        type_ = rawValue;
                                    }
                                    break;
                                }
                                case 16: {
                                    bitField0_ |= 0x00000002;
                                    periodFrames_ = input.readInt32();
                                    break;
                                }
                                case 24: {
                                    bitField0_ |= 0x00000004;
                                    frame_ = input.readInt32();
                                    break;
                                }
                                case 33: {
                                    bitField0_ |= 0x00000008;
                                    timestamp_ = input.readDouble();
                                    break;
                                }
                                case 45: {
                                    bitField0_ |= 0x00000010;
                                    score_ = input.readFloat();
                                    break;
                                }
                                case 48: {
                                    bitField0_ |= 0x00000020;
                                    state_ = input.readBool();
                                    break;
                                }
                                case 58: {
                                    Recti.RectiBuilder subBuilder = null;
                                    if (((bitField0_ & 0x00000040) == 0x00000040)) {
                                        subBuilder = rect_.toBuilder();
                                    }
                                    rect_ = input.readMessage(Recti.PARSER, extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(rect_);
                                        rect_ = subBuilder.buildPartial();
                                    }
                                    bitField0_ |= 0x00000040;
                                    break;
                                }
                                case 66: {
                                    if (!((mutable_bitField0_ & 0x00000080) == 0x00000080)) {
                                        point_ = new ArrayList<Pointf>();
                                        mutable_bitField0_ |= 0x00000080;
                                    }
                                    point_.add(input.readMessage(Pointf.PARSER, extensionRegistry));
                                    break;
                                }
                                case 74: {
                                    bitField0_ |= 0x00000080;
                                    image_ = input.readBytes();
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    } finally {
                        if (((mutable_bitField0_ & 0x00000080) == 0x00000080)) {
                            point_ = Collections.unmodifiableList(point_);
                        }
                        this.unknownFields = unknownFields.build();
                        makeExtensionsImmutable();
                    }
                }

                public static final Descriptors.Descriptor getDescriptor() {
                    return Msgpkg.motionProcessDescriptor;
                }

                @Override
                protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                    return Msgpkg.motionProcessFieldAccessorTable.ensureFieldAccessorsInitialized(MotionProcess.class, MotionProcess.MotionProcessBuilder.class);
                }

                @Override
                public boolean hasType() {
                    return ((bitField0_ & 0x00000001) == 0x00000001);
                }

                @Override
                public MotionType getType() {
                    MotionType result = MotionType.valueOf(type_);
                    return result == null ? MotionType.NONE : result;
                }

                @Override
                public boolean hasPeriodFrames() {
                    return ((bitField0_ & 0x00000002) == 0x00000002);
                }

                @Override
                public int getPeriodFrames() {
                    return periodFrames_;
                }

                @Override
                public boolean hasFrame() {
                    return ((bitField0_ & 0x00000004) == 0x00000004);
                }

                @Override
                public int getFrame() {
                    return frame_;
                }

                @Override
                public boolean hasTimestamp() {
                    return ((bitField0_ & 0x00000008) == 0x00000008);
                }

                @Override
                public double getTimestamp() {
                    return timestamp_;
                }

                @Override
                public boolean hasScore() {
                    return ((bitField0_ & 0x00000010) == 0x00000010);
                }

                @Override
                public float getScore() {
                    return score_;
                }

                @Override
                public boolean hasState() {
                    return ((bitField0_ & 0x00000020) == 0x00000020);
                }

                @Override
                public boolean getState() {
                    return state_;
                }

                @Override
                public boolean hasRect() {
                    return ((bitField0_ & 0x00000040) == 0x00000040);
                }

                @Override
                public Recti getRect() {
                    return rect_ == null ? Recti.getDefaultInstance() : rect_;
                }

                @Override
                public RectiOrBuilder getRectOrBuilder() {
                    return rect_ == null ? Recti.getDefaultInstance() : rect_;
                }

                @Override
                public List<Pointf> getPointList() {
                    return point_;
                }

                @Override
                public List<? extends PointfOrBuilder> getPointOrBuilderList() {
                    return point_;
                }

                @Override
                public int getPointCount() {
                    return point_.size();
                }

                @Override
                public Pointf getPoint(int index) {
                    return point_.get(index);
                }

                @Override
                public PointfOrBuilder getPointOrBuilder(int index) {
                    return point_.get(index);
                }

                @Override
                public boolean hasImage() {
                    return ((bitField0_ & 0x00000080) == 0x00000080);
                }

                @Override
                public ByteString getImage() {
                    return image_;
                }

                private byte memoizedIsInitialized = -1;

                @Override
                public final boolean isInitialized() {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return true;
                    if (isInitialized == 0) return false;

                    if (!hasType()) {
                        memoizedIsInitialized = 0;
                        return false;
                    }
                    if (!hasPeriodFrames()) {
                        memoizedIsInitialized = 0;
                        return false;
                    }
                    if (hasRect()) {
                        if (!getRect().isInitialized()) {
                            memoizedIsInitialized = 0;
                            return false;
                        }
                    }
                    for (int i = 0; i < getPointCount(); i++) {
                        if (!getPoint(i).isInitialized()) {
                            memoizedIsInitialized = 0;
                            return false;
                        }
                    }
                    memoizedIsInitialized = 1;
                    return true;
                }

                @Override
                public void writeTo(CodedOutputStream output) throws IOException {
                    if (((bitField0_ & 0x00000001) == 0x00000001)) {
                        output.writeEnum(1, type_);
                    }
                    if (((bitField0_ & 0x00000002) == 0x00000002)) {
                        output.writeInt32(2, periodFrames_);
                    }
                    if (((bitField0_ & 0x00000004) == 0x00000004)) {
                        output.writeInt32(3, frame_);
                    }
                    if (((bitField0_ & 0x00000008) == 0x00000008)) {
                        output.writeDouble(4, timestamp_);
                    }
                    if (((bitField0_ & 0x00000010) == 0x00000010)) {
                        output.writeFloat(5, score_);
                    }
                    if (((bitField0_ & 0x00000020) == 0x00000020)) {
                        output.writeBool(6, state_);
                    }
                    if (((bitField0_ & 0x00000040) == 0x00000040)) {
                        output.writeMessage(7, getRect());
                    }
                    for (int i = 0; i < point_.size(); i++) {
                        output.writeMessage(8, point_.get(i));
                    }
                    if (((bitField0_ & 0x00000080) == 0x00000080)) {
                        output.writeBytes(9, image_);
                    }
                    unknownFields.writeTo(output);
                }

                @Override
                public int getSerializedSize() {
                    int size = memoizedSize;
                    if (size != -1) return size;

                    size = 0;
                    if (((bitField0_ & 0x00000001) == 0x00000001)) {
                        size += CodedOutputStream.computeEnumSize(1, type_);
                    }
                    if (((bitField0_ & 0x00000002) == 0x00000002)) {
                        size += CodedOutputStream.computeInt32Size(2, periodFrames_);
                    }
                    if (((bitField0_ & 0x00000004) == 0x00000004)) {
                        size += CodedOutputStream.computeInt32Size(3, frame_);
                    }
                    if (((bitField0_ & 0x00000008) == 0x00000008)) {
                        size += CodedOutputStream.computeDoubleSize(4, timestamp_);
                    }
                    if (((bitField0_ & 0x00000010) == 0x00000010)) {
                        size += CodedOutputStream.computeFloatSize(5, score_);
                    }
                    if (((bitField0_ & 0x00000020) == 0x00000020)) {
                        size += CodedOutputStream.computeBoolSize(6, state_);
                    }
                    if (((bitField0_ & 0x00000040) == 0x00000040)) {
                        size += CodedOutputStream.computeMessageSize(7, getRect());
                    }
                    for (int i = 0; i < point_.size(); i++) {
                        size += CodedOutputStream.computeMessageSize(8, point_.get(i));
                    }
                    if (((bitField0_ & 0x00000080) == 0x00000080)) {
                        size += CodedOutputStream.computeBytesSize(9, image_);
                    }
                    size += unknownFields.getSerializedSize();
                    memoizedSize = size;
                    return size;
                }

                @Override
                public MotionProcessBuilder newBuilderForType() {
                    return newBuilder();
                }

                public static MotionProcessBuilder newBuilder() {
                    return DEFAULT_INSTANCE.toBuilder();
                }

                public static MotionProcessBuilder newBuilder(MotionProcess prototype) {
                    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
                }

                @Override
                public MotionProcessBuilder toBuilder() {
                    return this == DEFAULT_INSTANCE ? new MotionProcessBuilder() : new MotionProcessBuilder().mergeFrom(this);
                }

                @Deprecated
                public static final Parser<MotionProcess> PARSER = new AbstractParser<MotionProcess>() {
                    @Override
                    public MotionProcess parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new MotionProcess(input, extensionRegistry);
                    }
                };


                @Override
                protected MotionProcess.MotionProcessBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
                    return new MotionProcess.MotionProcessBuilder(parent);
                }

                public static MotionProcess getDefaultInstance() {
                    return DEFAULT_INSTANCE;
                }

                public static Parser<MotionProcess> parser() {
                    return PARSER;
                }

                @Override
                public Parser<MotionProcess> getParserForType() {
                    return PARSER;
                }

                @Override
                public MotionProcess getDefaultInstanceForType() {
                    return DEFAULT_INSTANCE;
                }
        private int type_;
        private int periodFrames_;
        private int frame_;
        private double timestamp_;
        private float score_;
        private boolean state_;
        private List<Pointf> point_;
        private ByteString image_;
        private int bitField0_;
        private Recti rect_;

        public static final class MotionProcessBuilder extends
            GeneratedMessageV3.Builder<MotionProcessBuilder> implements
            InternalInfo.MotionProcessOrBuilder {
          public static final Descriptors.Descriptor getDescriptor() {
            return Msgpkg.motionProcessDescriptor;
          }

          @Override
          protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Msgpkg.motionProcessFieldAccessorTable.ensureFieldAccessorsInitialized(
                MotionProcess.class, MotionProcessBuilder.class);
          }

          private MotionProcessBuilder() {
            maybeForceBuilderInitialization();
          }

          private MotionProcessBuilder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
          }
          private void maybeForceBuilderInitialization() {
            if (com.google.protobuf.GeneratedMessageV3
                    .alwaysUseFieldBuilders) {
              getRectFieldBuilder();
              getPointFieldBuilder();
            }
          }

          @Override
          public MotionProcessBuilder clear() {
            super.clear();
            type_ = -1;
            bitField0_ = (bitField0_ & ~0x00000001);
            periodFrames_ = 0;
            bitField0_ = (bitField0_ & ~0x00000002);
            frame_ = 0;
            bitField0_ = (bitField0_ & ~0x00000004);
            timestamp_ = 0.0;
            bitField0_ = (bitField0_ & ~0x00000008);
            score_ = 0.0F;
            bitField0_ = (bitField0_ & ~0x00000010);
            state_ = false;
            bitField0_ = (bitField0_ & ~0x00000020);
            if (rectBuilder_ == null) {
              rect_ = null;
            } else {
              rectBuilder_.clear();
            }
            bitField0_ = (bitField0_ & ~0x00000040);
            if (pointBuilder_ == null) {
              point_ = Collections.emptyList();
              bitField0_ = (bitField0_ & ~0x00000080);
            } else {
              pointBuilder_.clear();
            }
            image_ = ByteString.EMPTY;
            bitField0_ = (bitField0_ & ~0x00000100);
            return this;
          }

          @Override
          public Descriptors.Descriptor getDescriptorForType() {
            return Msgpkg.motionProcessDescriptor;
          }

          @Override
          public MotionProcess getDefaultInstanceForType() {
            return MotionProcess.getDefaultInstance();
          }

          @Override
          public MotionProcess build() {
            MotionProcess result = buildPartial();
            if (!result.isInitialized()) {
              throw newUninitializedMessageException(result);
            }
            return result;
          }

          @Override
          public MotionProcess buildPartial() {
            MotionProcess result = new MotionProcess(this);
            int fromBitField0_ = bitField0_;
            int toBitField0_ = 0;
            if ((fromBitField0_ & 0x00000001) == 0x00000001) {
              toBitField0_ |= 0x00000001;
            }
            result.type_ = type_;
            if ((fromBitField0_ & 0x00000002) == 0x00000002) {
              toBitField0_ |= 0x00000002;
            }
            result.periodFrames_ = periodFrames_;
            if ((fromBitField0_ & 0x00000004) == 0x00000004) {
              toBitField0_ |= 0x00000004;
            }
            result.frame_ = frame_;
            if ((fromBitField0_ & 0x00000008) == 0x00000008) {
              toBitField0_ |= 0x00000008;
            }
            result.timestamp_ = timestamp_;
            if ((fromBitField0_ & 0x00000010) == 0x00000010) {
              toBitField0_ |= 0x00000010;
            }
            result.score_ = score_;
            if ((fromBitField0_ & 0x00000020) == 0x00000020) {
              toBitField0_ |= 0x00000020;
            }
            result.state_ = state_;
            if ((fromBitField0_ & 0x00000040) == 0x00000040) {
              toBitField0_ |= 0x00000040;
            }
            if (rectBuilder_ == null) {
              result.rect_ = rect_;
            } else {
              result.rect_ = rectBuilder_.build();
            }
            if (pointBuilder_ == null) {
              if ((bitField0_ & 0x00000080) == 0x00000080) {
                point_ = Collections.unmodifiableList(point_);
                bitField0_ = (bitField0_ & ~0x00000080);
              }
              result.point_ = point_;
            } else {
              result.point_ = pointBuilder_.build();
            }
            // The message has no presence bit for the point list, so the image bit moves down one place.
            if ((fromBitField0_ & 0x00000100) == 0x00000100) {
              toBitField0_ |= 0x00000080;
            }
            result.image_ = image_;
            result.bitField0_ = toBitField0_;
            onBuilt();
            return result;
          }

          @Override
          public MotionProcessBuilder clone() {
            return super.clone();
          }

          @Override
          public MotionProcessBuilder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
          }

          @Override
          public MotionProcessBuilder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
          }

          @Override
          public MotionProcessBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
          }

          @Override
          public MotionProcessBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
          }

          @Override
          public MotionProcessBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
          }

          @Override
          public MotionProcessBuilder mergeFrom(Message other) {
            if (other instanceof MotionProcess) {
              return mergeFrom((MotionProcess) other);
            }
            super.mergeFrom(other);
            return this;
          }

          public MotionProcessBuilder mergeFrom(MotionProcess other) {
            if (other == MotionProcess.getDefaultInstance()) {
              return this;
            }
            if (other.hasType()) {
              setType(other.getType());
            }
            if (other.hasPeriodFrames()) {
              setPeriodFrames(other.getPeriodFrames());
            }
            if (other.hasFrame()) {
              setFrame(other.getFrame());
            }
            if (other.hasTimestamp()) {
              setTimestamp(other.getTimestamp());
            }
            if (other.hasScore()) {
              setScore(other.getScore());
            }
            if (other.hasState()) {
              setState(other.getState());
            }
            if (other.hasRect()) {
              mergeRect(other.getRect());
            }
            if (pointBuilder_ == null) {
              if (!other.point_.isEmpty()) {
                if (point_.isEmpty()) {
                  point_ = other.point_;
                  bitField0_ = (bitField0_ & ~0x00000080);
                } else {
                  ensurePointIsMutable();
                  point_.addAll(other.point_);
                }
                onChanged();
              }
            } else if (!other.point_.isEmpty()) {
              if (pointBuilder_.isEmpty()) {
                pointBuilder_.dispose();
                pointBuilder_ = null;
                point_ = other.point_;
                bitField0_ = (bitField0_ & ~0x00000080);
                pointBuilder_ = MotionProcess.alwaysUseFieldBuilders ? getPointFieldBuilder() : null;
              } else {
                pointBuilder_.addAllMessages(other.point_);
              }
            }
            if (other.hasImage()) {
              setImage(other.getImage());
            }
            mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
          }

          @Override
          public final boolean isInitialized() {
            if (!hasType()) {
              return false;
            }
            if (!hasPeriodFrames()) {
              return false;
            }
            if (hasRect() && !getRect().isInitialized()) {
              return false;
            }
            for (int i = 0; i < getPointCount(); i++) {
              if (!getPoint(i).isInitialized()) {
                return false;
              }
            }
            return true;
          }

          @Override
          public MotionProcessBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
              throws IOException {
            MotionProcess parsedMessage = null;
            try {
              parsedMessage = MotionProcess.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
              parsedMessage = (MotionProcess) e.getUnfinishedMessage();
              throw e.unwrapIOException();
            } finally {
              if (parsedMessage != null) {
                mergeFrom(parsedMessage);
              }
            }
            return this;
          }

          // Presence bits of the optional fields, plus the mutability bit of the point list.
          private int bitField0_;

          private int type_ = -1;

          private int periodFrames_ ;

          private int frame_ ;

          private double timestamp_ ;

          private float score_ ;

          private boolean state_ ;

          private Recti rect_ = null;
          private SingleFieldBuilderV3<
              Recti, Recti.RectiBuilder, InternalInfo.RectiOrBuilder> rectBuilder_;

          private List<Pointf> point_ =
            Collections.emptyList();
          private RepeatedFieldBuilderV3<
              Pointf, Pointf.PointfBuilder, InternalInfo.PointfOrBuilder> pointBuilder_;

          private ByteString image_ = ByteString.EMPTY;

          @Override
          public boolean hasType() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
          }

          @Override
          public MotionType getType() {
            MotionType result = MotionType.valueOf(type_);
            return result == null ? MotionType.NONE : result;
          }

          public MotionProcessBuilder setType(MotionType value) {
            if (value == null) {
              throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            type_ = value.getNumber();
            onChanged();
            return this;
          }

          public MotionProcessBuilder clearType() {
            bitField0_ = (bitField0_ & ~0x00000001);
            type_ = -1;
            onChanged();
            return this;
          }

          @Override
          public boolean hasPeriodFrames() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
          }

          @Override
          public int getPeriodFrames() {
            return periodFrames_;
          }

          public MotionProcessBuilder setPeriodFrames(int value) {
            bitField0_ |= 0x00000002;
            periodFrames_ = value;
            onChanged();
            return this;
          }

          public MotionProcessBuilder clearPeriodFrames() {
            bitField0_ = (bitField0_ & ~0x00000002);
            periodFrames_ = 0;
            onChanged();
            return this;
          }

          @Override
          public boolean hasFrame() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
          }

          @Override
          public int getFrame() {
            return frame_;
          }

          public MotionProcessBuilder setFrame(int value) {
            bitField0_ |= 0x00000004;
            frame_ = value;
            onChanged();
            return this;
          }

          public MotionProcessBuilder clearFrame() {
            bitField0_ = (bitField0_ & ~0x00000004);
            frame_ = 0;
            onChanged();
            return this;
          }

          @Override
          public boolean hasTimestamp() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
          }

          @Override
          public double getTimestamp() {
            return timestamp_;
          }

          public MotionProcessBuilder setTimestamp(double value) {
            bitField0_ |= 0x00000008;
            timestamp_ = value;
            onChanged();
            return this;
          }

          public MotionProcessBuilder clearTimestamp() {
            bitField0_ = (bitField0_ & ~0x00000008);
            timestamp_ = 0.0;
            onChanged();
            return this;
          }

          @Override
          public boolean hasScore() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
          }

          @Override
          public float getScore() {
            return score_;
          }

          public MotionProcessBuilder setScore(float value) {
            bitField0_ |= 0x00000010;
            score_ = value;
            onChanged();
            return this;
          }

          public MotionProcessBuilder clearScore() {
            bitField0_ = (bitField0_ & ~0x00000010);
            score_ = 0.0F;
            onChanged();
            return this;
          }

          @Override
          public boolean hasState() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
          }

          @Override
          public boolean getState() {
            return state_;
          }

          public MotionProcessBuilder setState(boolean value) {
            bitField0_ |= 0x00000020;
            state_ = value;
            onChanged();
            return this;
          }

          public MotionProcessBuilder clearState() {
            bitField0_ = (bitField0_ & ~0x00000020);
            state_ = false;
            onChanged();
            return this;
          }

          @Override
          public boolean hasRect() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
          }

          @Override
          public Recti getRect() {
            if (rectBuilder_ == null) {
              return rect_ == null ? Recti.getDefaultInstance() : rect_;
            }
            return rectBuilder_.getMessage();
          }

          public MotionProcessBuilder setRect(Recti value) {
            if (rectBuilder_ == null) {
              if (value == null) {
                throw new NullPointerException();
              }
              rect_ = value;
              onChanged();
            } else {
              rectBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00000040;
            return this;
          }

          public MotionProcessBuilder setRect(Recti.RectiBuilder builderForValue) {
            if (rectBuilder_ == null) {
              rect_ = builderForValue.build();
              onChanged();
            } else {
              rectBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000040;
            return this;
          }

          public MotionProcessBuilder mergeRect(Recti value) {
            if (rectBuilder_ == null) {
              if (((bitField0_ & 0x00000040) == 0x00000040) && rect_ != null && rect_ != Recti.getDefaultInstance()) {
                rect_ = Recti.newBuilder(rect_).mergeFrom(value).buildPartial();
              } else {
                rect_ = value;
              }
              onChanged();
            } else {
              rectBuilder_.mergeFrom(value);
            }
            bitField0_ |= 0x00000040;
            return this;
          }

          public MotionProcessBuilder clearRect() {
            if (rectBuilder_ == null) {
              rect_ = null;
              onChanged();
            } else {
              rectBuilder_.clear();
            }
            bitField0_ = (bitField0_ & ~0x00000040);
            return this;
          }

          public Recti.RectiBuilder getRectBuilder() {
            bitField0_ |= 0x00000040;
            onChanged();
            return getRectFieldBuilder().getBuilder();
          }

          @Override
          public InternalInfo.RectiOrBuilder getRectOrBuilder() {
            if (rectBuilder_ != null) {
              return rectBuilder_.getMessageOrBuilder();
            }
            return rect_ == null ? Recti.getDefaultInstance() : rect_;
          }

          private SingleFieldBuilderV3<
              Recti, Recti.RectiBuilder, InternalInfo.RectiOrBuilder>
              getRectFieldBuilder() {
            if (rectBuilder_ == null) {
              rectBuilder_ = new SingleFieldBuilderV3<
                  Recti, Recti.RectiBuilder, InternalInfo.RectiOrBuilder>(
                      getRect(),
                      getParentForChildren(),
                      isClean());
              rect_ = null;
            }
            return rectBuilder_;
          }

          private void ensurePointIsMutable() {
            if ((bitField0_ & 0x00000080) != 0x00000080) {
              point_ = new ArrayList<Pointf>(point_);
              bitField0_ |= 0x00000080;
            }
          }

          @Override
          public List<Pointf> getPointList() {
            if (pointBuilder_ == null) {
              return Collections.unmodifiableList(point_);
            } else {
              return pointBuilder_.getMessageList();
            }
          }
          @Override
          public int getPointCount() {
            if (pointBuilder_ == null) {
              return point_.size();
            } else {
              return pointBuilder_.getCount();
            }
          }
          @Override
          public Pointf getPoint(int index) {
            if (pointBuilder_ == null) {
              return point_.get(index);
            } else {
              return pointBuilder_.getMessage(index);
            }
          }
          public MotionProcessBuilder setPoint(
              int index, Pointf value) {
            if (pointBuilder_ == null) {
              if (value == null) {
                throw new NullPointerException();
              }
              ensurePointIsMutable();
              point_.set(index, value);
              onChanged();
            } else {
              pointBuilder_.setMessage(index, value);
            }
            return this;
          }
          public MotionProcessBuilder setPoint(
              int index, Pointf.PointfBuilder builderForValue) {
            if (pointBuilder_ == null) {
              ensurePointIsMutable();
              point_.set(index, builderForValue.build());
              onChanged();
            } else {
              pointBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
          }
          public MotionProcessBuilder addPoint(Pointf value) {
            if (pointBuilder_ == null) {
              if (value == null) {
                throw new NullPointerException();
              }
              ensurePointIsMutable();
              point_.add(value);
              onChanged();
            } else {
              pointBuilder_.addMessage(value);
            }
            return this;
          }
          public MotionProcessBuilder addPoint(
              int index, Pointf value) {
            if (pointBuilder_ == null) {
              if (value == null) {
                throw new NullPointerException();
              }
              ensurePointIsMutable();
              point_.add(index, value);
              onChanged();
            } else {
              pointBuilder_.addMessage(index, value);
            }
            return this;
          }
          public MotionProcessBuilder addPoint(
              Pointf.PointfBuilder builderForValue) {
            if (pointBuilder_ == null) {
              ensurePointIsMutable();
              point_.add(builderForValue.build());
              onChanged();
            } else {
              pointBuilder_.addMessage(builderForValue.build());
            }
            return this;
          }
          public MotionProcessBuilder addPoint(
              int index, Pointf.PointfBuilder builderForValue) {
            if (pointBuilder_ == null) {
              ensurePointIsMutable();
              point_.add(index, builderForValue.build());
              onChanged();
            } else {
              pointBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
          }
          public MotionProcessBuilder addAllPoint(
              Iterable<? extends Pointf> values) {
            if (pointBuilder_ == null) {
              ensurePointIsMutable();
              com.google.protobuf.AbstractMessageLite.Builder.addAll(
                  values, point_);
              onChanged();
            } else {
              pointBuilder_.addAllMessages(values);
            }
            return this;
          }
          public MotionProcessBuilder clearPoint() {
            if (pointBuilder_ == null) {
              point_ = Collections.emptyList();
              bitField0_ = (bitField0_ & ~0x00000080);
              onChanged();
            } else {
              pointBuilder_.clear();
            }
            return this;
          }
          public MotionProcessBuilder removePoint(int index) {
            if (pointBuilder_ == null) {
              ensurePointIsMutable();
              point_.remove(index);
              onChanged();
            } else {
              pointBuilder_.remove(index);
            }
            return this;
          }
          public Pointf.PointfBuilder getPointBuilder(
              int index) {
            return getPointFieldBuilder().getBuilder(index);
          }
          @Override
          public InternalInfo.PointfOrBuilder getPointOrBuilder(
              int index) {
            if (pointBuilder_ == null) {
              return point_.get(index);  } else {
              return pointBuilder_.getMessageOrBuilder(index);
            }
          }
          @Override
          public List<? extends InternalInfo.PointfOrBuilder>
               getPointOrBuilderList() {
            if (pointBuilder_ != null) {
              return pointBuilder_.getMessageOrBuilderList();
            } else {
              return Collections.unmodifiableList(point_);
            }
          }
          public Pointf.PointfBuilder addPointBuilder() {
            return getPointFieldBuilder().addBuilder(
                Pointf.getDefaultInstance());
          }
          public Pointf.PointfBuilder addPointBuilder(
              int index) {
            return getPointFieldBuilder().addBuilder(
                index, Pointf.getDefaultInstance());
          }
          public List<Pointf.PointfBuilder>
               getPointBuilderList() {
            return getPointFieldBuilder().getBuilderList();
          }
          private RepeatedFieldBuilderV3<
              Pointf, Pointf.PointfBuilder, InternalInfo.PointfOrBuilder>
              getPointFieldBuilder() {
            if (pointBuilder_ == null) {
              pointBuilder_ = new RepeatedFieldBuilderV3<
                  Pointf, Pointf.PointfBuilder, InternalInfo.PointfOrBuilder>(
                      point_,
                      ((bitField0_ & 0x00000080) == 0x00000080),
                      getParentForChildren(),
                      isClean());
              point_ = null;
            }
            return pointBuilder_;
          }

          @Override
          public boolean hasImage() {
            return ((bitField0_ & 0x00000100) == 0x00000100);
          }
          @Override
          public ByteString getImage() {
            return image_;
          }
          public MotionProcessBuilder setImage(ByteString value) {
            if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000100;
            image_ = value;
            onChanged();
            return this;
          }
          public MotionProcessBuilder clearImage() {
            bitField0_ = (bitField0_ & ~0x00000100);
            image_ = getDefaultInstance().getImage();
            onChanged();
            return this;
          }

          @Override
          public final MotionProcessBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
          }

          @Override
          public final MotionProcessBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
          }
        }
            }

      public interface PointfOrBuilder extends MessageOrBuilder {
        float getX();

        float getY();

        boolean hasX();

        boolean hasY();
      }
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
            private static final ExternalInfo DEFAULT_INSTANCE = new ExternalInfo();

            private static final long serialVersionUID = 0L;

            public enum Complexity implements com.google.protobuf.ProtocolMessageEnum {
                EASY(0),
                ;

                /**
                 * Use {@link #forNumber(int)} instead.
                 */
                @Deprecated
                public static Complexity valueOf(int value) {
                    return forNumber(value);
                }

                public static Complexity forNumber(int value) {
                    switch (value) {
                        case 0:
                            return EASY;
                        default:
                            return null;
                    }
                }

                public static Complexity valueOf(Descriptors.EnumValueDescriptor desc) {
                    if (desc.getType() != getDescriptor()) {
                        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
                    }
                    return VALUES[desc.getIndex()];
                }

                public final int getNumber() {
                    return value;
                }

                public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                    return getDescriptor().getValues().get(ordinal());
                }

                public final Descriptors.EnumDescriptor getDescriptorForType() {
                    return getDescriptor();
                }

                public static final Descriptors.EnumDescriptor getDescriptor() {
                    return ExternalInfo.getDescriptor().getEnumTypes().get(0);
                }

                private static final Complexity[] VALUES = values();

                private final int value;

                private Complexity(int value) {
                    this.value = value;
                }
            }

            public enum LogLevel implements com.google.protobuf.ProtocolMessageEnum {
                ONLY_EXTERN(0),
                ;

                /**
                 * Use {@link #forNumber(int)} instead.
                 */
                @Deprecated
                public static LogLevel valueOf(int value) {
                    return forNumber(value);
                }

                public static LogLevel forNumber(int value) {
                    switch (value) {
                        case 0:
                            return ONLY_EXTERN;
                        default:
                            return null;
                    }
                }

                public static LogLevel valueOf(Descriptors.EnumValueDescriptor desc) {
                    if (desc.getType() != getDescriptor()) {
                        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
                    }
                    return VALUES[desc.getIndex()];
                }

                public final int getNumber() {
                    return value;
                }

                public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                    return getDescriptor().getValues().get(ordinal());
                }

                public final Descriptors.EnumDescriptor getDescriptorForType() {
                    return getDescriptor();
                }

                public static final Descriptors.EnumDescriptor getDescriptor() {
                    return ExternalInfo.getDescriptor().getEnumTypes().get(1);
                }

                private static final LogLevel[] VALUES = values();

                private final int value;

                private LogLevel(int value) {
                    this.value = value;
                }
            }

            public enum OutputType implements com.google.protobuf.ProtocolMessageEnum {
                SINGLE_IMAGE(0),
                ;

                /**
                 * Use {@link #forNumber(int)} instead.
                 */
                @Deprecated
                public static OutputType valueOf(int value) {
                    return forNumber(value);
                }

                public static OutputType forNumber(int value) {
                    switch (value) {
                        case 0:
                            return SINGLE_IMAGE;
                        default:
                            return null;
                    }
                }

                public static OutputType valueOf(Descriptors.EnumValueDescriptor desc) {
                    if (desc.getType() != getDescriptor()) {
                        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
                    }
                    return VALUES[desc.getIndex()];
                }

                public final int getNumber() {
                    return value;
                }

                public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                    return getDescriptor().getValues().get(ordinal());
                }

                public final Descriptors.EnumDescriptor getDescriptorForType() {
                    return getDescriptor();
                }

                public static final Descriptors.EnumDescriptor getDescriptor() {
                    return ExternalInfo.getDescriptor().getEnumTypes().get(2);
                }

                private static final OutputType[] VALUES = values();

                private final int value;

                private OutputType(int value) {
                    this.value = value;
                }
            }

            public static final int STATIC_INFO_FIELD_NUMBER = 1;

            public static final int SEQUENTIAL_INFO_FIELD_NUMBER = 2;

            public static final int COMPLEXITY_FIELD_NUMBER = 3;

            public static final int LOG_LEVEL_FIELD_NUMBER = 4;

            public static final int OUTPUT_TYPE_FIELD_NUMBER = 5;

            private ExternalInfo(GeneratedMessageV3.Builder<?> builder) {
                super(builder);
            }

            private ExternalInfo() {
                complexity_ = 0;
                logLevel_ = 0;
                outputType_ = 0;
            }

            @Override
            public final UnknownFieldSet getUnknownFields() {
                return this.unknownFields;
            }

            private ExternalInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                this();
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                int mutable_bitField0_ = 0;
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                StaticInfo.StaticInfoBuilder subBuilder = null;
                                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                    subBuilder = staticInfo_.toBuilder();
                                }
                                staticInfo_ = input.readMessage(StaticInfo.PARSER, extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(staticInfo_);
                                    staticInfo_ = subBuilder.buildPartial();
                                }
                                bitField0_ |= 0x00000001;
                                break;
                            }
                            case 18: {
                                SequentialInfo.SequentialInfoBuilder subBuilder = null;
                                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                    subBuilder = sequentialInfo_.toBuilder();
                                }
                                sequentialInfo_ = input.readMessage(SequentialInfo.PARSER, extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(sequentialInfo_);
                                    sequentialInfo_ = subBuilder.buildPartial();
                                }
                                bitField0_ |= 0x00000002;
                                break;
                            }
                            case 24: {
                                int rawValue = input.readEnum();
                                Complexity value = Complexity.valueOf(rawValue);
                                if (value == null) {
                                    unknownFields.mergeVarintField(3, rawValue);
                                } else {
                                    bitField0_ |= 0x00000004;
                                    complexity_ = rawValue;
                                }
                                break;
                            }
                            case 32: {
                                int rawValue = input.readEnum();
                                LogLevel value = LogLevel.valueOf(rawValue);
                                if (value == null) {
                                    unknownFields.mergeVarintField(4, rawValue);
                                } else {
                                    bitField0_ |= 0x00000008;
                                    logLevel_ = rawValue;
                                }
                                break;
                            }
                            case 40: {
                                int rawValue = input.readEnum();
                                OutputType value = OutputType.valueOf(rawValue);
                                if (value == null) {
                                    unknownFields.mergeVarintField(5, rawValue);
                                } else {
                                    bitField0_ |= 0x00000010;
                                    outputType_ = rawValue;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                } finally {
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                }
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return Msgpkg.externalInfoDescriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Msgpkg.externalInfoFieldAccessorTable.ensureFieldAccessorsInitialized(ExternalInfo.class, ExternalInfo.ExternalInfoBuilder.class);
            }

            @Override
            public boolean hasStaticInfo() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            @Override
            public StaticInfo getStaticInfo() {
                return staticInfo_ == null ? StaticInfo.getDefaultInstance() : staticInfo_;
            }

            @Override
            public StaticInfoOrBuilder getStaticInfoOrBuilder() {
                return staticInfo_ == null ? StaticInfo.getDefaultInstance() : staticInfo_;
            }

            @Override
            public boolean hasSequentialInfo() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            @Override
            public SequentialInfo getSequentialInfo() {
                return sequentialInfo_ == null ? SequentialInfo.getDefaultInstance() : sequentialInfo_;
            }

            @Override
            public SequentialInfoOrBuilder getSequentialInfoOrBuilder() {
                return sequentialInfo_ == null ? SequentialInfo.getDefaultInstance() : sequentialInfo_;
            }

            @Override
            public boolean hasComplexity() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            @Override
            public Complexity getComplexity() {
                Complexity result = Complexity.valueOf(complexity_);
                return result == null ? Complexity.EASY : result;
            }

            @Override
            public boolean hasLogLevel() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            @Override
            public LogLevel getLogLevel() {
                LogLevel result = LogLevel.valueOf(logLevel_);
                return result == null ? LogLevel.ONLY_EXTERN : result;
            }

            @Override
            public boolean hasOutputType() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            @Override
            public OutputType getOutputType() {
                OutputType result = OutputType.valueOf(outputType_);
                return result == null ? OutputType.SINGLE_IMAGE : result;
            }

            @Override
            public final boolean isInitialized() {
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized == 1) return true;
                if (isInitialized == 0) return false;

                if (!hasComplexity()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
                if (!hasLogLevel()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
                if (!hasOutputType()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
                memoizedIsInitialized = 1;
                return true;
            }

            @Override
            public void writeTo(CodedOutputStream output) throws IOException {
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    output.writeMessage(1, getStaticInfo());
                }
                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    output.writeMessage(2, getSequentialInfo());
                }
                if (((bitField0_ & 0x00000004) == 0x00000004)) {
                    output.writeEnum(3, complexity_);
                }
                if (((bitField0_ & 0x00000008) == 0x00000008)) {
                    output.writeEnum(4, logLevel_);
                }
                if (((bitField0_ & 0x00000010) == 0x00000010)) {
                    output.writeEnum(5, outputType_);
                }
                unknownFields.writeTo(output);
            }

            @Override
            public int getSerializedSize() {
                int size = memoizedSize;
                if (size != -1) return size;

                size = 0;
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    size += CodedOutputStream.computeMessageSize(1, getStaticInfo());
                }
                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    size += CodedOutputStream.computeMessageSize(2, getSequentialInfo());
                }
                if (((bitField0_ & 0x00000004) == 0x00000004)) {
                    size += CodedOutputStream.computeEnumSize(3, complexity_);
                }
                if (((bitField0_ & 0x00000008) == 0x00000008)) {
                    size += CodedOutputStream.computeEnumSize(4, logLevel_);
                }
                if (((bitField0_ & 0x00000010) == 0x00000010)) {
                    size += CodedOutputStream.computeEnumSize(5, outputType_);
                }
                size += unknownFields.getSerializedSize();
                memoizedSize = size;
                return size;
            }

            @Override
            public ExternalInfoBuilder newBuilderForType() {
                return newBuilder();
            }

            public static ExternalInfoBuilder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static ExternalInfoBuilder newBuilder(ExternalInfo prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            @Override
            public ExternalInfoBuilder toBuilder() {
                return this == DEFAULT_INSTANCE ? new ExternalInfoBuilder() : new ExternalInfoBuilder().mergeFrom(this);
            }

            @Override
            protected ExternalInfoBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
                return new ExternalInfoBuilder(parent);
            }

            public static ExternalInfo getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<ExternalInfo> parser() {
                return PARSER;
            }

            @Override
            public Parser<ExternalInfo> getParserForType() {
                return PARSER;
            }

            @Override
            public ExternalInfo getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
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
                private static final StaticInfo DEFAULT_INSTANCE = new StaticInfo();

                private StaticInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    this();
                    if (extensionRegistry == null) {
                        throw new NullPointerException();
                    }
                    int mutable_bitField0_ = 0;
                    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    ByteString bs = input.readBytes();
                                    bitField0_ |= 0x00000001;
                                    device_ = bs;
                                    break;
                                }
                                case 18: {
                                    ByteString bs = input.readBytes();
                                    bitField0_ |= 0x00000002;
                                    os_ = bs;
                                    break;
                                }
                                case 26: {
                                    ByteString bs = input.readBytes();
                                    bitField0_ |= 0x00000004;
                                    sdkVersion_ = bs;
                                    break;
                                }
                                case 34: {
                                    ByteString bs = input.readBytes();
                                    bitField0_ |= 0x00000008;
                                    sysVersion_ = bs;
                                    break;
                                }
                                case 42: {
                                    ByteString bs = input.readBytes();
                                    bitField0_ |= 0x00000010;
                                    root_ = bs;
                                    break;
                                }
                                case 50: {
                                    ByteString bs = input.readBytes();
                                    bitField0_ |= 0x00000020;
                                    idfa_ = bs;
                                    break;
                                }
                                case 58: {
                                    ByteString bs = input.readBytes();
                                    bitField0_ |= 0x00000040;
                                    controlSeq_ = bs;
                                    break;
                                }
                                case 66: {
                                    ByteString bs = input.readBytes();
                                    bitField0_ |= 0x00000080;
                                    customer_ = bs;
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    } finally {
                        this.unknownFields = unknownFields.build();
                        makeExtensionsImmutable();
                    }
                }

                public static final Descriptors.Descriptor getDescriptor() {
                    return Msgpkg.staticInfoDescriptor;
                }

                @Override
                protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                    return Msgpkg.staticInfoFieldAccessorTable.ensureFieldAccessorsInitialized(StaticInfo.class, StaticInfo.StaticInfoBuilder.class);
                }

                @Override
                public boolean hasDevice() {
                    return ((bitField0_ & 0x00000001) == 0x00000001);
                }

                @Override
                public String getDevice() {
                    Object ref = device_;
                    if (ref instanceof String) {
                        return (String) ref;
                    } else {
                        ByteString bs = (ByteString) ref;
                        String s = bs.toStringUtf8();
                        if (bs.isValidUtf8()) {
                            device_ = s;
                        }
                        return s;
                    }
                }

                @Override
                public ByteString getDeviceBytes() {
                    Object ref = device_;
                    if (ref instanceof String) {
                        ByteString b = ByteString.copyFromUtf8((String) ref);
                        device_ = b;
                        return b;
                    } else {
                        return (ByteString) ref;
                    }
                }

                @Override
                public boolean hasOs() {
                    return ((bitField0_ & 0x00000002) == 0x00000002);
                }

                @Override
                public String getOs() {
                    Object ref = os_;
                    if (ref instanceof String) {
                        return (String) ref;
                    } else {
                        ByteString bs = (ByteString) ref;
                        String s = bs.toStringUtf8();
                        if (bs.isValidUtf8()) {
                            os_ = s;
                        }
                        return s;
                    }
                }

                @Override
                public ByteString getOsBytes() {
                    Object ref = os_;
                    if (ref instanceof String) {
                        ByteString b = ByteString.copyFromUtf8((String) ref);
                        os_ = b;
                        return b;
                    } else {
                        return (ByteString) ref;
                    }
                }

                @Override
                public boolean hasSdkVersion() {
                    return ((bitField0_ & 0x00000004) == 0x00000004);
                }

                @Override
                public String getSdkVersion() {
                    Object ref = sdkVersion_;
                    if (ref instanceof String) {
                        return (String) ref;
                    } else {
                        ByteString bs = (ByteString) ref;
                        String s = bs.toStringUtf8();
                        if (bs.isValidUtf8()) {
                            sdkVersion_ = s;
                        }
                        return s;
                    }
                }

                @Override
                public ByteString getSdkVersionBytes() {
                    Object ref = sdkVersion_;
                    if (ref instanceof String) {
                        ByteString b = ByteString.copyFromUtf8((String) ref);
                        sdkVersion_ = b;
                        return b;
                    } else {
                        return (ByteString) ref;
                    }
                }

                @Override
                public boolean hasSysVersion() {
                    return ((bitField0_ & 0x00000008) == 0x00000008);
                }

                @Override
                public String getSysVersion() {
                    Object ref = sysVersion_;
                    if (ref instanceof String) {
                        return (String) ref;
                    } else {
                        ByteString bs = (ByteString) ref;
                        String s = bs.toStringUtf8();
                        if (bs.isValidUtf8()) {
                            sysVersion_ = s;
                        }
                        return s;
                    }
                }

                @Override
                public ByteString getSysVersionBytes() {
                    Object ref = sysVersion_;
                    if (ref instanceof String) {
                        ByteString b = ByteString.copyFromUtf8((String) ref);
                        sysVersion_ = b;
                        return b;
                    } else {
                        return (ByteString) ref;
                    }
                }

                @Override
                public boolean hasRoot() {
                    return ((bitField0_ & 0x00000010) == 0x00000010);
                }

                @Override
                public String getRoot() {
                    Object ref = root_;
                    if (ref instanceof String) {
                        return (String) ref;
                    } else {
                        ByteString bs = (ByteString) ref;
                        String s = bs.toStringUtf8();
                        if (bs.isValidUtf8()) {
                            root_ = s;
                        }
                        return s;
                    }
                }

                @Override
                public ByteString getRootBytes() {
                    Object ref = root_;
                    if (ref instanceof String) {
                        ByteString b = ByteString.copyFromUtf8((String) ref);
                        root_ = b;
                        return b;
                    } else {
                        return (ByteString) ref;
                    }
                }

                @Override
                public boolean hasIdfa() {
                    return ((bitField0_ & 0x00000020) == 0x00000020);
                }

                @Override
                public String getIdfa() {
                    Object ref = idfa_;
                    if (ref instanceof String) {
                        return (String) ref;
                    } else {
                        ByteString bs = (ByteString) ref;
                        String s = bs.toStringUtf8();
                        if (bs.isValidUtf8()) {
                            idfa_ = s;
                        }
                        return s;
                    }
                }

                @Override
                public ByteString getIdfaBytes() {
                    Object ref = idfa_;
                    if (ref instanceof String) {
                        ByteString b = ByteString.copyFromUtf8((String) ref);
                        idfa_ = b;
                        return b;
                    } else {
                        return (ByteString) ref;
                    }
                }

                @Override
                public boolean hasControlSeq() {
                    return ((bitField0_ & 0x00000040) == 0x00000040);
                }

                @Override
                public String getControlSeq() {
                    Object ref = controlSeq_;
                    if (ref instanceof String) {
                        return (String) ref;
                    } else {
                        ByteString bs = (ByteString) ref;
                        String s = bs.toStringUtf8();
                        if (bs.isValidUtf8()) {
                            controlSeq_ = s;
                        }
                        return s;
                    }
                }

                @Override
                public ByteString getControlSeqBytes() {
                    Object ref = controlSeq_;
                    if (ref instanceof String) {
                        ByteString b = ByteString.copyFromUtf8((String) ref);
                        controlSeq_ = b;
                        return b;
                    } else {
                        return (ByteString) ref;
                    }
                }

                @Override
                public boolean hasCustomer() {
                    return ((bitField0_ & 0x00000080) == 0x00000080);
                }

                @Override
                public String getCustomer() {
                    Object ref = customer_;
                    if (ref instanceof String) {
                        return (String) ref;
                    } else {
                        ByteString bs = (ByteString) ref;
                        String s = bs.toStringUtf8();
                        if (bs.isValidUtf8()) {
                            customer_ = s;
                        }
                        return s;
                    }
                }

                @Override
                public ByteString getCustomerBytes() {
                    Object ref = customer_;
                    if (ref instanceof String) {
                        ByteString b = ByteString.copyFromUtf8((String) ref);
                        customer_ = b;
                        return b;
                    } else {
                        return (ByteString) ref;
                    }
                }

                @Override
                public final boolean isInitialized() {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return true;
                    if (isInitialized == 0) return false;


                    memoizedIsInitialized = 1;
                    return true;
                }

                @Override
                public void writeTo(CodedOutputStream output) throws IOException {
                    if (((bitField0_ & 0x00000001) == 0x00000001)) {
                        GeneratedMessageV3.writeString(output, 1, device_);
                    }
                    if (((bitField0_ & 0x00000002) == 0x00000002)) {
                        GeneratedMessageV3.writeString(output, 2, os_);
                    }
                    if (((bitField0_ & 0x00000004) == 0x00000004)) {
                        GeneratedMessageV3.writeString(output, 3, sdkVersion_);
                    }
                    if (((bitField0_ & 0x00000008) == 0x00000008)) {
                        GeneratedMessageV3.writeString(output, 4, sysVersion_);
                    }
                    if (((bitField0_ & 0x00000010) == 0x00000010)) {
                        GeneratedMessageV3.writeString(output, 5, root_);
                    }
                    if (((bitField0_ & 0x00000020) == 0x00000020)) {
                        GeneratedMessageV3.writeString(output, 6, idfa_);
                    }
                    if (((bitField0_ & 0x00000040) == 0x00000040)) {
                        GeneratedMessageV3.writeString(output, 7, controlSeq_);
                    }
                    if (((bitField0_ & 0x00000080) == 0x00000080)) {
                        GeneratedMessageV3.writeString(output, 8, customer_);
                    }
                    unknownFields.writeTo(output);
                }

                @Override
                public int getSerializedSize() {
                    int size = memoizedSize;
                    if (size != -1) return size;

                    size = 0;
                    if (((bitField0_ & 0x00000001) == 0x00000001)) {
                        size += GeneratedMessageV3.computeStringSize(1, device_);
                    }
                    if (((bitField0_ & 0x00000002) == 0x00000002)) {
                        size += GeneratedMessageV3.computeStringSize(2, os_);
                    }
                    if (((bitField0_ & 0x00000004) == 0x00000004)) {
                        size += GeneratedMessageV3.computeStringSize(3, sdkVersion_);
                    }
                    if (((bitField0_ & 0x00000008) == 0x00000008)) {
                        size += GeneratedMessageV3.computeStringSize(4, sysVersion_);
                    }
                    if (((bitField0_ & 0x00000010) == 0x00000010)) {
                        size += GeneratedMessageV3.computeStringSize(5, root_);
                    }
                    if (((bitField0_ & 0x00000020) == 0x00000020)) {
                        size += GeneratedMessageV3.computeStringSize(6, idfa_);
                    }
                    if (((bitField0_ & 0x00000040) == 0x00000040)) {
                        size += GeneratedMessageV3.computeStringSize(7, controlSeq_);
                    }
                    if (((bitField0_ & 0x00000080) == 0x00000080)) {
                        size += GeneratedMessageV3.computeStringSize(8, customer_);
                    }
                    size += unknownFields.getSerializedSize();
                    memoizedSize = size;
                    return size;
                }

                public static StaticInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                        throws IOException {
                    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
                }

                public static StaticInfo parseFrom(CodedInputStream input) throws IOException {
                    return GeneratedMessageV3.parseWithIOException(PARSER, input);
                }

                public static StaticInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
                }

                @Override
                public StaticInfo.StaticInfoBuilder newBuilderForType() {
                    return newBuilder();
                }

                public static StaticInfo.StaticInfoBuilder newBuilder() {
                    return DEFAULT_INSTANCE.toBuilder();
                }

                public static StaticInfo.StaticInfoBuilder newBuilder(StaticInfo prototype) {
                    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
                }

                @Override
                public StaticInfo.StaticInfoBuilder toBuilder() {
                    return (this == DEFAULT_INSTANCE) ? new StaticInfo.StaticInfoBuilder() : (new StaticInfo.StaticInfoBuilder()).mergeFrom(this);
                }

                @Override
                protected StaticInfo.StaticInfoBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
                    return new StaticInfo.StaticInfoBuilder(parent);
                }

                public static StaticInfo getDefaultInstance() {
                    return DEFAULT_INSTANCE;
                }

                public static Parser<StaticInfo> parser() {
                    return PARSER;
                }

                @Override
                public Parser<StaticInfo> getParserForType() {
                    return PARSER;
                }

                @Override
                public StaticInfo getDefaultInstanceForType() {
                    return DEFAULT_INSTANCE;
                }

                public static final class StaticInfoBuilder extends GeneratedMessageV3.Builder<StaticInfoBuilder> implements StaticInfoOrBuilder {
                    private int bitField0;
                    private Object device = "";
                    private Object os = "";
                    private Object sdkVersion = "";
                    private Object sysVersion = "";
                    private Object root = "";
                    private Object idfa = "";
                    private Object controlSeq = "";
                    private Object customer = "";

                    public static final Descriptors.Descriptor getDescriptor() {
                        return staticInfoDescriptor;
                    }

                    @Override
                    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                        return staticInfoFieldAccessorTable.ensureFieldAccessorsInitialized(Msgpkg.Package.ExternalInfo.StaticInfo.class, Msgpkg.Package.ExternalInfo.StaticInfo.StaticInfoBuilder.class);
                    }

                    private StaticInfoBuilder() {
                        maybeForceBuilderInitialization();
                    }

                    private StaticInfoBuilder(GeneratedMessageV3.BuilderParent parent) {
                        super(parent);
                        maybeForceBuilderInitialization();
                    }

                    private void maybeForceBuilderInitialization() {
                        boolean useFieldBuilders = StaticInfo.alwaysUseFieldBuilders;
                    }

                    public StaticInfoBuilder clear() {
                        super.clear();
                        this.device = "";
                        this.bitField0 &= -2;
                        this.os = "";
                        this.bitField0 &= -3;
                        this.sdkVersion = "";
                        this.bitField0 &= -5;
                        this.sysVersion = "";
                        this.bitField0 &= -9;
                        this.root = "";
                        this.bitField0 &= -17;
                        this.idfa = "";
                        this.bitField0 &= -33;
                        this.controlSeq = "";
                        this.bitField0 &= -65;
                        this.customer = "";
                        this.bitField0 &= -129;
                        return this;
                    }

                    @Override
                    public Descriptors.Descriptor getDescriptorForType() {
                        return Msgpkg.staticInfoDescriptor;
                    }

                    @Override
                    public Msgpkg.Package.ExternalInfo.StaticInfo getDefaultInstanceForType() {
                        return Msgpkg.Package.ExternalInfo.StaticInfo.getDefaultInstance();
                    }

                    public Msgpkg.Package.ExternalInfo.StaticInfo build() {
                        Msgpkg.Package.ExternalInfo.StaticInfo info = this.buildPartial();
                        if (!info.isInitialized()) {
                            throw newUninitializedMessageException(info);
                        }
                        return info;
                    }

                    public Msgpkg.Package.ExternalInfo.StaticInfo buildPartial() {
                        StaticInfo info = new StaticInfo(this);
                        // Field values are always copied; only the presence bits depend on what was set.
                        int from = this.bitField0;
                        int to = 1;
                        if ((from & 1) != 1) {
                            to = 0;
                        }
                        info.device_ = this.device;
                        if ((from & 2) == 2) {
                            to |= 2;
                        }
                        info.os_ = this.os;
                        if ((from & 4) == 4) {
                            to |= 4;
                        }
                        info.sdkVersion_ = this.sdkVersion;
                        if ((from & 8) == 8) {
                            to |= 8;
                        }
                        info.sysVersion_ = this.sysVersion;
                        if ((from & 16) == 16) {
                            to |= 16;
                        }
                        info.root_ = this.root;
                        if ((from & 32) == 32) {
                            to |= 32;
                        }
                        info.idfa_ = this.idfa;
                        if ((from & 64) == 64) {
                            to |= 64;
                        }
                        info.controlSeq_ = this.controlSeq;
                        int result = (from & 128) == 128 ? to | 128 : to;
                        info.customer_ = this.customer;
                        info.bitField0_ = result;
                        this.onBuilt();
                        return info;
                    }

                    public StaticInfoBuilder clone() {
                        return (StaticInfoBuilder) super.clone();
                    }

                    public StaticInfoBuilder setField(Descriptors.FieldDescriptor descriptor, Object value) {
                        return (StaticInfoBuilder) super.setField(descriptor, value);
                    }

                    public StaticInfoBuilder clearField(Descriptors.FieldDescriptor descriptor) {
                        return (StaticInfoBuilder) super.clearField(descriptor);
                    }

                    public StaticInfoBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
                        return (StaticInfoBuilder) super.clearOneof(oneof);
                    }

                    public StaticInfoBuilder setRepeatedField(Descriptors.FieldDescriptor descriptor, int index, Object value) {
                        return (StaticInfoBuilder) super.setRepeatedField(descriptor, index, value);
                    }

                    public StaticInfoBuilder addRepeatedField(Descriptors.FieldDescriptor descriptor, Object value) {
                        return (StaticInfoBuilder) super.addRepeatedField(descriptor, value);
                    }

                    public StaticInfoBuilder mergeFrom(Message message) {
                        if (message instanceof Msgpkg.Package.ExternalInfo.StaticInfo) {
                            return this.mergeFrom((Msgpkg.Package.ExternalInfo.StaticInfo)message);
                        }
                        super.mergeFrom(message);
                        return this;
                    }

                    public StaticInfoBuilder mergeFrom(Msgpkg.Package.ExternalInfo.StaticInfo info) {
                        if (info == Msgpkg.Package.ExternalInfo.StaticInfo.getDefaultInstance()) {
                            return this;
                        }
                        if (info.hasDevice()) {
                            this.bitField0 |= 1;
                            this.device = info.device_;
                            this.onChanged();
                        }
                        if (info.hasOs()) {
                            this.bitField0 |= 2;
                            this.os = info.os_;
                            this.onChanged();
                        }
                        if (info.hasSdkVersion()) {
                            this.bitField0 |= 4;
                            this.sdkVersion = info.sdkVersion_;
                            this.onChanged();
                        }
                        if (info.hasSysVersion()) {
                            this.bitField0 |= 8;
                            this.sysVersion = info.sysVersion_;
                            this.onChanged();
                        }
                        if (info.hasRoot()) {
                            this.bitField0 |= 16;
                            this.root = info.root_;
                            this.onChanged();
                        }
                        if (info.hasIdfa()) {
                            this.bitField0 |= 32;
                            this.idfa = info.idfa_;
                            this.onChanged();
                        }
                        if (info.hasControlSeq()) {
                            this.bitField0 |= 64;
                            this.controlSeq = info.controlSeq_;
                            this.onChanged();
                        }
                        if (info.hasCustomer()) {
                            this.bitField0 |= 128;
                            this.customer = info.customer_;
                            this.onChanged();
                        }
                        this.mergeUnknownFields(info.unknownFields);
                        this.onChanged();
                        return this;
                    }

                    public StaticInfoBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                        Msgpkg.Package.ExternalInfo.StaticInfo info = null;
                        Msgpkg.Package.ExternalInfo.StaticInfo info1;
                        try {
                            try {
                                info1 = Msgpkg.Package.ExternalInfo.StaticInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                            } catch (InvalidProtocolBufferException e) {
                                info = (Msgpkg.Package.ExternalInfo.StaticInfo) e.getUnfinishedMessage();
                                throw e.unwrapIOException();
                            }
                        } catch (Throwable e) {
                            if (info != null) {
                                this.mergeFrom(info);
                            }
                            throw e;
                        }
                        if (info1 != null) {
                            this.mergeFrom(info1);
                        }
                        return this;
                    }

                    @Override
                    public boolean hasDevice() {
                        return (this.bitField0 & 1) == 1;
                    }

                    @Override
                    public String getDevice() {
                        Object device = this.device;
                        if (!(device instanceof String)) {
                            ByteString string = (ByteString) device;
                            String s = string.toStringUtf8();
                            if (string.isValidUtf8()) {
                                this.device = s;
                            }
                            return s;
                        }
                        return (String) device;
                    }

                    @Override
                    public ByteString getDeviceBytes() {
                        Object device = this.device;
                        if (device instanceof String) {
                            ByteString string = ByteString.copyFromUtf8((String) device);
                            this.device = string;
                            return string;
                        }
                        return (ByteString) device;
                    }

                    public StaticInfoBuilder setDevice(String device) {
                        if (device == null) {
                            throw new NullPointerException();
                        }
                        this.bitField0 |= 1;
                        this.device = device;
                        this.onChanged();
                        return this;
                    }

                    public StaticInfoBuilder clearDevice() {
                        this.bitField0 &= -2;
                        this.device = Msgpkg.Package.ExternalInfo.StaticInfo.getDefaultInstance().getDevice();
                        this.onChanged();
                        return this;
                    }

                    public StaticInfoBuilder setDeviceBytes(ByteString device) {
                        if (device == null) {
                            throw new NullPointerException();
                        }
                        this.bitField0 |= 1;
                        this.device = device;
                        this.onChanged();
                        return this;
                    }

                    @Override
                    public boolean hasOs() {
                        return (this.bitField0 & 2) == 2;
                    }

                    @Override
                    public String getOs() {
                        Object os = this.os;
                        if (!(os instanceof String)) {
                            ByteString string = (ByteString) os;
                            String s = string.toStringUtf8();
                            if (string.isValidUtf8()) {
                                this.os = s;
                            }
                            return s;
                        }
                        return (String) os;
                    }

                    @Override
                    public ByteString getOsBytes() {
                        Object os = this.os;
                        if (os instanceof String) {
                            ByteString string = ByteString.copyFromUtf8((String) os);
                            this.os = string;
                            return string;
                        }
                        return (ByteString) os;
                    }

                    public StaticInfoBuilder setOs(String os) {
                        if (os == null) {
                            throw new NullPointerException();
                        }
                        this.bitField0 |= 2;
                        this.os = os;
                        this.onChanged();
                        return this;
                    }

                    public StaticInfoBuilder clearOs() {
                        this.bitField0 &= -3;
                        this.os = Msgpkg.Package.ExternalInfo.StaticInfo.getDefaultInstance().getOs();
                        this.onChanged();
                        return this;
                    }

                    public StaticInfoBuilder setOsBytes(ByteString os) {
                        if (os == null) {
                            throw new NullPointerException();
                        }
                        this.bitField0 |= 2;
                        this.os = os;
                        this.onChanged();
                        return this;
                    }

                    @Override
                    public boolean hasSdkVersion() {
                        return (this.bitField0 & 4) == 4;
                    }

                    @Override
                    public String getSdkVersion() {
                        Object sdkVersion = this.sdkVersion;
                        if (!(sdkVersion instanceof String)) {
                            ByteString string = (ByteString) sdkVersion;
                            String s = string.toStringUtf8();
                            if (string.isValidUtf8()) {
                                this.sdkVersion = s;
                            }
                            return s;
                        }
                        return (String) sdkVersion;
                    }

                    @Override
                    public ByteString getSdkVersionBytes() {
                        Object sdkVersion = this.sdkVersion;
                        if (sdkVersion instanceof String) {
                            ByteString string = ByteString.copyFromUtf8((String) sdkVersion);
                            this.sdkVersion = string;
                            return string;
                        }
                        return (ByteString) sdkVersion;
                    }

                    public StaticInfoBuilder setSdkVersion(String sdkVersion) {
                        if (sdkVersion == null) {
                            throw new NullPointerException();
                        }
                        this.bitField0 |= 4;
                        this.sdkVersion = sdkVersion;
                        this.onChanged();
                        return this;
                    }

                    public StaticInfoBuilder clearSdkVersion() {
                        this.bitField0 &= -5;
                        this.sdkVersion = Msgpkg.Package.ExternalInfo.StaticInfo.getDefaultInstance().getSdkVersion();
                        this.onChanged();
                        return this;
                    }

                    public StaticInfoBuilder setSdkVersionBytes(ByteString sdkVersion) {
                        if (sdkVersion == null) {
                            throw new NullPointerException();
                        }
                        this.bitField0 |= 4;
                        this.sdkVersion = sdkVersion;
                        this.onChanged();
                        return this;
                    }

                    @Override
                    public boolean hasSysVersion() {
                        return (this.bitField0 & 8) == 8;
                    }

                    @Override
                    public String getSysVersion() {
                        Object sysVersion = this.sysVersion;
                        if (!(sysVersion instanceof String)) {
                            ByteString string = (ByteString) sysVersion;
                            String s = string.toStringUtf8();
                            if (string.isValidUtf8()) {
                                this.sysVersion = s;
                            }
                            return s;
                        }
                        return (String) sysVersion;
                    }

                    @Override
                    public ByteString getSysVersionBytes() {
                        Object sysVersion = this.sysVersion;
                        if (sysVersion instanceof String) {
                            ByteString string = ByteString.copyFromUtf8((String) sysVersion);
                            this.sysVersion = string;
                            return string;
                        }
                        return (ByteString) sysVersion;
                    }

                    public StaticInfoBuilder setSysVersion(String sysVersion) {
                        if (sysVersion == null) {
                            throw new NullPointerException();
                        }
                        this.bitField0 |= 8;
                        this.sysVersion = sysVersion;
                        this.onChanged();
                        return this;
                    }

                    public StaticInfoBuilder clearSysVersion() {
                        this.bitField0 &= -9;
                        this.sysVersion = Msgpkg.Package.ExternalInfo.StaticInfo.getDefaultInstance().getSysVersion();
                        this.onChanged();
                        return this;
                    }

                    public StaticInfoBuilder setSysVersionBytes(ByteString sysVersion) {
                        if (sysVersion == null) {
                            throw new NullPointerException();
                        }
                        this.bitField0 |= 8;
                        this.sysVersion = sysVersion;
                        this.onChanged();
                        return this;
                    }

                    @Override
                    public boolean hasRoot() {
                        return (this.bitField0 & 16) == 16;
                    }

                    @Override
                    public String getRoot() {
                        Object root = this.root;
                        if (!(root instanceof String)) {
                            ByteString string = (ByteString) root;
                            String s = string.toStringUtf8();
                            if (string.isValidUtf8()) {
                                this.root = s;
                            }
                            return s;
                        }
                        return (String) root;
                    }

                    @Override
                    public ByteString getRootBytes() {
                        Object root = this.root;
                        if (root instanceof String) {
                            ByteString string = ByteString.copyFromUtf8((String) root);
                            this.root = string;
                            return string;
                        }
                        return (ByteString) root;
                    }

                    public StaticInfoBuilder setRoot(String root) {
                        if (root == null) {
                            throw new NullPointerException();
                        }
                        this.bitField0 |= 16;
                        this.root = root;
                        this.onChanged();
                        return this;
                    }

                    public StaticInfoBuilder clearRoot() {
                        this.bitField0 &= -17;
                        this.root = Msgpkg.Package.ExternalInfo.StaticInfo.getDefaultInstance().getRoot();
                        this.onChanged();
                        return this;
                    }

                    public StaticInfoBuilder setRootBytes(ByteString root) {
                        if (root == null) {
                            throw new NullPointerException();
                        }
                        this.bitField0 |= 16;
                        this.root = root;
                        this.onChanged();
                        return this;
                    }

                    @Override
                    public boolean hasIdfa() {
                        return (this.bitField0 & 32) == 32;
                    }

                    @Override
                    public String getIdfa() {
                        Object idfa = this.idfa;
                        if (!(idfa instanceof String)) {
                            ByteString string = (ByteString) idfa;
                            String s = string.toStringUtf8();
                            if (string.isValidUtf8()) {
                                this.idfa = s;
                            }
                            return s;
                        }
                        return (String) idfa;
                    }

                    @Override
                    public ByteString getIdfaBytes() {
                        Object idfa = this.idfa;
                        if (idfa instanceof String) {
                            ByteString string = ByteString.copyFromUtf8((String) idfa);
                            this.idfa = string;
                            return string;
                        }
                        return (ByteString) idfa;
                    }

                    public StaticInfoBuilder setIdfa(String idfa) {
                        if (idfa == null) {
                            throw new NullPointerException();
                        }
                        this.bitField0 |= 32;
                        this.idfa = idfa;
                        this.onChanged();
                        return this;
                    }

                    public StaticInfoBuilder clearIdfa() {
                        this.bitField0 &= -33;
                        this.idfa = Msgpkg.Package.ExternalInfo.StaticInfo.getDefaultInstance().getIdfa();
                        this.onChanged();
                        return this;
                    }

                    public StaticInfoBuilder setIdfaBytes(ByteString idfa) {
                        if (idfa == null) {
                            throw new NullPointerException();
                        }
                        this.bitField0 |= 32;
                        this.idfa = idfa;
                        this.onChanged();
                        return this;
                    }

                    @Override
                    public boolean hasControlSeq() {
                        return (this.bitField0 & 64) == 64;
                    }

                    @Override
                    public String getControlSeq() {
                        Object controlSeq = this.controlSeq;
                        if (!(controlSeq instanceof String)) {
                            ByteString string = (ByteString) controlSeq;
                            String s = string.toStringUtf8();
                            if (string.isValidUtf8()) {
                                this.controlSeq = s;
                            }
                            return s;
                        }
                        return (String) controlSeq;
                    }

                    @Override
                    public ByteString getControlSeqBytes() {
                        Object controlSeq = this.controlSeq;
                        if (controlSeq instanceof String) {
                            ByteString string = ByteString.copyFromUtf8((String) controlSeq);
                            this.controlSeq = string;
                            return string;
                        }
                        return (ByteString) controlSeq;
                    }

                    public StaticInfoBuilder setControlSeq(String controlSeq) {
                        if (controlSeq == null) {
                            throw new NullPointerException();
                        }
                        this.bitField0 |= 64;
                        this.controlSeq = controlSeq;
                        this.onChanged();
                        return this;
                    }

                    public StaticInfoBuilder clearControlSeq() {
                        this.bitField0 &= -65;
                        this.controlSeq = Msgpkg.Package.ExternalInfo.StaticInfo.getDefaultInstance().getControlSeq();
                        this.onChanged();
                        return this;
                    }

                    public StaticInfoBuilder setControlSeqBytes(ByteString controlSeq) {
                        if (controlSeq == null) {
                            throw new NullPointerException();
                        }
                        this.bitField0 |= 64;
                        this.controlSeq = controlSeq;
                        this.onChanged();
                        return this;
                    }

                    @Override
                    public boolean hasCustomer() {
                        return (this.bitField0 & 128) == 128;
                    }

                    @Override
                    public String getCustomer() {
                        Object customer = this.customer;
                        if (!(customer instanceof String)) {
                            ByteString string = (ByteString) customer;
                            String s = string.toStringUtf8();
                            if (string.isValidUtf8()) {
                                this.customer = s;
                            }
                            return s;
                        }
                        return (String) customer;
                    }

                    @Override
                    public ByteString getCustomerBytes() {
                        Object customer = this.customer;
                        if (customer instanceof String) {
                            ByteString string = ByteString.copyFromUtf8((String) customer);
                            this.customer = string;
                            return string;
                        }
                        return (ByteString) customer;
                    }

                    public StaticInfoBuilder setCustomer(String customer) {
                        if (customer == null) {
                            throw new NullPointerException();
                        }
                        this.bitField0 |= 128;
                        this.customer = customer;
                        this.onChanged();
                        return this;
                    }

                    public StaticInfoBuilder clearCustomer() {
                        this.bitField0 &= -129;
                        this.customer = Msgpkg.Package.ExternalInfo.StaticInfo.getDefaultInstance().getCustomer();
                        this.onChanged();
                        return this;
                    }

                    public StaticInfoBuilder setCustomerBytes(ByteString customer) {
                        if (customer == null) {
                            throw new NullPointerException();
                        }
                        this.bitField0 |= 128;
                        this.customer = customer;
                        this.onChanged();
                        return this;
                    }

                    public final StaticInfoBuilder setUnknownFields(UnknownFieldSet unknownFields) {
                        return (StaticInfoBuilder) super.setUnknownFields(unknownFields);
                    }

                    public final StaticInfoBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
                        return (StaticInfoBuilder) super.mergeUnknownFields(unknownFields);
                    }

                    @Override
                    public final boolean isInitialized() {
                        return true;
                    }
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

            public static final class ExternalInfoBuilder extends
                    GeneratedMessageV3.Builder<ExternalInfoBuilder> implements Package.ExternalInfoOrBuilder {

                private int bitField0_;

                public static final Descriptors.Descriptor
                getDescriptor() {
                    return Msgpkg.externalInfoDescriptor;
                }

                @Override
                protected GeneratedMessageV3.FieldAccessorTable
                internalGetFieldAccessorTable() {
                    return Msgpkg.externalInfoFieldAccessorTable
                            .ensureFieldAccessorsInitialized(
                                    ExternalInfo.class, ExternalInfoBuilder.class);
                }

                private ExternalInfoBuilder() {
                    maybeForceBuilderInitialization();
                }

                private ExternalInfoBuilder(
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

                public ExternalInfoBuilder clear() {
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

                public ExternalInfoBuilder clone() {
                    return (ExternalInfoBuilder) super.clone();
                }

                public Descriptors.Descriptor
                getDescriptorForType() {
                    return Msgpkg.externalInfoDescriptor;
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

                public ExternalInfoBuilder setField(
                        Descriptors.FieldDescriptor field,
                        Object value) {
                    return (ExternalInfoBuilder) super.setField(field, value);
                }

                public ExternalInfoBuilder clearField(
                        Descriptors.FieldDescriptor field) {
                    return (ExternalInfoBuilder) super.clearField(field);
                }

                public ExternalInfoBuilder clearOneof(
                        Descriptors.OneofDescriptor oneof) {
                    return (ExternalInfoBuilder) super.clearOneof(oneof);
                }

                public ExternalInfoBuilder setRepeatedField(
                        Descriptors.FieldDescriptor field,
                        int index, Object value) {
                    return (ExternalInfoBuilder) super.setRepeatedField(field, index, value);
                }

                public ExternalInfoBuilder addRepeatedField(
                        Descriptors.FieldDescriptor field,
                        Object value) {
                    return (ExternalInfoBuilder) super.addRepeatedField(field, value);
                }

                public ExternalInfoBuilder mergeFrom(Message other) {
                    if (other instanceof ExternalInfo) {
                        return mergeFrom((ExternalInfo) other);
                    } else {
                        super.mergeFrom(other);
                        return this;
                    }
                }

                public ExternalInfoBuilder mergeFrom(ExternalInfo other) {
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

                public ExternalInfoBuilder mergeFrom(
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
                        StaticInfo, StaticInfo.StaticInfoBuilder, StaticInfoOrBuilder> staticInfoBuilder_;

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

                public ExternalInfoBuilder setStaticInfo(StaticInfo value) {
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

                public ExternalInfoBuilder setStaticInfo(
                        StaticInfo.StaticInfoBuilder builderForValue) {
                    if (staticInfoBuilder_ == null) {
                        staticInfo_ = builderForValue.build();
                        onChanged();
                    } else {
                        staticInfoBuilder_.setMessage(builderForValue.build());
                    }
                    bitField0_ |= 0x00000001;
                    return this;
                }

                public ExternalInfoBuilder mergeStaticInfo(StaticInfo value) {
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

                public ExternalInfoBuilder clearStaticInfo() {
                    if (staticInfoBuilder_ == null) {
                        staticInfo_ = null;
                        onChanged();
                    } else {
                        staticInfoBuilder_.clear();
                    }
                    bitField0_ = (bitField0_ & ~0x00000001);
                    return this;
                }

                public StaticInfo.StaticInfoBuilder getStaticInfoBuilder() {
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
                        StaticInfo, StaticInfo.StaticInfoBuilder, StaticInfoOrBuilder>
                getStaticInfoFieldBuilder() {
                    if (staticInfoBuilder_ == null) {
                        staticInfoBuilder_ = new SingleFieldBuilderV3<StaticInfo, StaticInfo.StaticInfoBuilder, StaticInfoOrBuilder>(
                                getStaticInfo(),
                                getParentForChildren(),
                                isClean());
                        staticInfo_ = null;
                    }
                    return staticInfoBuilder_;
                }

                private SequentialInfo sequentialInfo_ = null;

                private SingleFieldBuilderV3<
                        SequentialInfo, SequentialInfo.SequentialInfoBuilder, SequentialInfoOrBuilder> sequentialInfoBuilder_;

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

                public ExternalInfoBuilder setSequentialInfo(SequentialInfo value) {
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

                public ExternalInfoBuilder setSequentialInfo(
                        SequentialInfo.SequentialInfoBuilder builderForValue) {
                    if (sequentialInfoBuilder_ == null) {
                        sequentialInfo_ = builderForValue.build();
                        onChanged();
                    } else {
                        sequentialInfoBuilder_.setMessage(builderForValue.build());
                    }
                    bitField0_ |= 0x00000002;
                    return this;
                }

                public ExternalInfoBuilder mergeSequentialInfo(SequentialInfo value) {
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

                public ExternalInfoBuilder clearSequentialInfo() {
                    if (sequentialInfoBuilder_ == null) {
                        sequentialInfo_ = null;
                        onChanged();
                    } else {
                        sequentialInfoBuilder_.clear();
                    }
                    bitField0_ = (bitField0_ & ~0x00000002);
                    return this;
                }

                public SequentialInfo.SequentialInfoBuilder getSequentialInfoBuilder() {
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
                        SequentialInfo, SequentialInfo.SequentialInfoBuilder, SequentialInfoOrBuilder>
                getSequentialInfoFieldBuilder() {
                    if (sequentialInfoBuilder_ == null) {
                        sequentialInfoBuilder_ = new SingleFieldBuilderV3<SequentialInfo, SequentialInfo.SequentialInfoBuilder, SequentialInfoOrBuilder>(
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

                public ExternalInfoBuilder setComplexity(Complexity value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000004;
                    complexity_ = value.getNumber();
                    onChanged();
                    return this;
                }

                public ExternalInfoBuilder clearComplexity() {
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

                public ExternalInfoBuilder setLogLevel(LogLevel value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000008;
                    logLevel_ = value.getNumber();
                    onChanged();
                    return this;
                }

                public ExternalInfoBuilder clearLogLevel() {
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

                public ExternalInfoBuilder setOutputType(OutputType value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000010;
                    outputType_ = value.getNumber();
                    onChanged();
                    return this;
                }

                public ExternalInfoBuilder clearOutputType() {
                    bitField0_ = (bitField0_ & ~0x00000010);
                    outputType_ = 0;
                    onChanged();
                    return this;
                }

                public final ExternalInfoBuilder setUnknownFields(
                        final UnknownFieldSet unknownFields) {
                    return (ExternalInfoBuilder) super.setUnknownFields(unknownFields);
                }

                public final ExternalInfoBuilder mergeUnknownFields(
                        final UnknownFieldSet unknownFields) {
                    return (ExternalInfoBuilder) super.mergeUnknownFields(unknownFields);
                }
            }
            private byte memoizedIsInitialized = -1;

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
                    return Msgpkg.sequentialInfoFieldAccessorTable.ensureFieldAccessorsInitialized(SequentialInfo.class, SequentialInfoBuilder.class);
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
                public SequentialInfoBuilder newBuilderForType() {
                    return newBuilder();
                }

                public static SequentialInfoBuilder newBuilder() {
                    return DEFAULT_INSTANCE.toBuilder();
                }

                public static SequentialInfoBuilder newBuilder(SequentialInfo prototype) {
                    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
                }

                @Override
                public SequentialInfoBuilder toBuilder() {
                    if (this == DEFAULT_INSTANCE) {
                        return new SequentialInfoBuilder();
                    }
                    return new SequentialInfoBuilder().mergeFrom(this);
                }

                @Override
                protected SequentialInfoBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
                    return new SequentialInfoBuilder(parent);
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

                public static final class SequentialInfoBuilder extends GeneratedMessageV3.Builder<SequentialInfoBuilder> implements SequentialInfoOrBuilder {
                    public static final Descriptors.Descriptor getDescriptor() {
                        return Msgpkg.sequentialInfoDescriptor;
                    }

                    @Override
                    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                        return Msgpkg.sequentialInfoFieldAccessorTable.ensureFieldAccessorsInitialized(SequentialInfo.class, SequentialInfoBuilder.class);
                    }

                    private SequentialInfoBuilder() {
                    }

                    private SequentialInfoBuilder(GeneratedMessageV3.BuilderParent parent) {
                        super(parent);
                    }

                    @Override
                    public SequentialInfoBuilder clear() {
                        super.clear();
                        accleration_ = LazyStringArrayList.EMPTY;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        rotationRate_ = LazyStringArrayList.EMPTY;
                        bitField0_ = (bitField0_ & ~0x00000002);
                        gravity_ = LazyStringArrayList.EMPTY;
                        bitField0_ = (bitField0_ & ~0x00000004);
                        magneticField_ = LazyStringArrayList.EMPTY;
                        bitField0_ = (bitField0_ & ~0x00000008);
                        return this;
                    }

                    @Override
                    public Descriptors.Descriptor getDescriptorForType() {
                        return Msgpkg.sequentialInfoDescriptor;
                    }

                    @Override
                    public SequentialInfo getDefaultInstanceForType() {
                        return SequentialInfo.getDefaultInstance();
                    }

                    @Override
                    public SequentialInfo build() {
                        SequentialInfo result = buildPartial();
                        if (!result.isInitialized()) {
                            throw newUninitializedMessageException(result);
                        }
                        return result;
                    }

                    @Override
                    public SequentialInfo buildPartial() {
                        SequentialInfo result = new SequentialInfo(this);
                        int from_bitField0_ = bitField0_;
                        int to_bitField0_ = 0;
                        if (((bitField0_ & 0x00000001) == 0x00000001)) {
                            accleration_ = accleration_.getUnmodifiableView();
                            bitField0_ = (bitField0_ & ~0x00000001);
                        }
                        result.accleration_ = accleration_;
                        if (((bitField0_ & 0x00000002) == 0x00000002)) {
                            rotationRate_ = rotationRate_.getUnmodifiableView();
                            bitField0_ = (bitField0_ & ~0x00000002);
                        }
                        result.rotationRate_ = rotationRate_;
                        if (((bitField0_ & 0x00000004) == 0x00000004)) {
                            gravity_ = gravity_.getUnmodifiableView();
                            bitField0_ = (bitField0_ & ~0x00000004);
                        }
                        result.gravity_ = gravity_;
                        if (((bitField0_ & 0x00000008) == 0x00000008)) {
                            magneticField_ = magneticField_.getUnmodifiableView();
                            bitField0_ = (bitField0_ & ~0x00000008);
                        }
                        result.magneticField_ = magneticField_;
                        onBuilt();
                        return result;
                    }

                    @Override
                    public SequentialInfoBuilder mergeFrom(Message other) {
                        if (other instanceof SequentialInfo) {
                            return mergeFrom((SequentialInfo) other);
                        } else {
                            super.mergeFrom(other);
                            return this;
                        }
                    }

                    public SequentialInfoBuilder mergeFrom(SequentialInfo other) {
                        if (other == SequentialInfo.getDefaultInstance()) return this;
                        if (!other.accleration_.isEmpty()) {
                            if (accleration_.isEmpty()) {
                                accleration_ = other.accleration_;
                                bitField0_ = (bitField0_ & ~0x00000001);
                            } else {
                                ensureAcclerationIsMutable();
                                accleration_.addAll(other.accleration_);
                            }
                            onChanged();
                        }
                        if (!other.rotationRate_.isEmpty()) {
                            if (rotationRate_.isEmpty()) {
                                rotationRate_ = other.rotationRate_;
                                bitField0_ = (bitField0_ & ~0x00000002);
                            } else {
                                ensureRotationRateIsMutable();
                                rotationRate_.addAll(other.rotationRate_);
                            }
                            onChanged();
                        }
                        if (!other.gravity_.isEmpty()) {
                            if (gravity_.isEmpty()) {
                                gravity_ = other.gravity_;
                                bitField0_ = (bitField0_ & ~0x00000004);
                            } else {
                                ensureGravityIsMutable();
                                gravity_.addAll(other.gravity_);
                            }
                            onChanged();
                        }
                        if (!other.magneticField_.isEmpty()) {
                            if (magneticField_.isEmpty()) {
                                magneticField_ = other.magneticField_;
                                bitField0_ = (bitField0_ & ~0x00000008);
                            } else {
                                ensureMagneticFieldIsMutable();
                                magneticField_.addAll(other.magneticField_);
                            }
                            onChanged();
                        }
                        this.mergeUnknownFields(other.unknownFields);
                        onChanged();
                        return this;
                    }

                    @Override
                    public final boolean isInitialized() {

                        return true;
                    }

                    @Override
                    public SequentialInfoBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                            throws IOException {
                        SequentialInfo parsedMessage = null;
                        try {
                            parsedMessage = SequentialInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                        } catch (InvalidProtocolBufferException e) {
                            parsedMessage = (SequentialInfo) e.getUnfinishedMessage();
                            throw e.unwrapIOException();
                        } finally {
                            if (parsedMessage != null) {
                                mergeFrom(parsedMessage);
                            }
                        }
                        return this;
                    }

                    private int bitField0_;

                    private LazyStringList accleration_ = LazyStringArrayList.EMPTY;

                    private void ensureAcclerationIsMutable() {
                        if (!((bitField0_ & 0x00000001) == 0x00000001)) {
                            accleration_ = new LazyStringArrayList(accleration_);
                            bitField0_ |= 0x00000001;
                        }
                    }

                    @Override
                    public ProtocolStringList getAcclerationList() {
                        return accleration_.getUnmodifiableView();
                    }

                    @Override
                    public int getAcclerationCount() {
                        return accleration_.size();
                    }

                    @Override
                    public String getAccleration(int index) {
                        return accleration_.get(index);
                    }

                    @Override
                    public ByteString getAcclerationBytes(int index) {
                        return accleration_.getByteString(index);
                    }

                    public SequentialInfoBuilder addAccleration(String value) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        ensureAcclerationIsMutable();
                        accleration_.add(value);
                        onChanged();
                        return this;
                    }

                    public SequentialInfoBuilder addAllAccleration(Iterable<String> values) {
                        ensureAcclerationIsMutable();
                        com.google.protobuf.AbstractMessageLite.Builder.addAll(values, accleration_);
                        onChanged();
                        return this;
                    }

                    public SequentialInfoBuilder clearAccleration() {
                        accleration_ = LazyStringArrayList.EMPTY;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        onChanged();
                        return this;
                    }

                    private LazyStringList rotationRate_ = LazyStringArrayList.EMPTY;

                    private void ensureRotationRateIsMutable() {
                        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
                            rotationRate_ = new LazyStringArrayList(rotationRate_);
                            bitField0_ |= 0x00000002;
                        }
                    }

                    @Override
                    public ProtocolStringList getRotationRateList() {
                        return rotationRate_.getUnmodifiableView();
                    }

                    @Override
                    public int getRotationRateCount() {
                        return rotationRate_.size();
                    }

                    @Override
                    public String getRotationRate(int index) {
                        return rotationRate_.get(index);
                    }

                    @Override
                    public ByteString getRotationRateBytes(int index) {
                        return rotationRate_.getByteString(index);
                    }

                    public SequentialInfoBuilder addRotationRate(String value) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        ensureRotationRateIsMutable();
                        rotationRate_.add(value);
                        onChanged();
                        return this;
                    }

                    public SequentialInfoBuilder addAllRotationRate(Iterable<String> values) {
                        ensureRotationRateIsMutable();
                        com.google.protobuf.AbstractMessageLite.Builder.addAll(values, rotationRate_);
                        onChanged();
                        return this;
                    }

                    public SequentialInfoBuilder clearRotationRate() {
                        rotationRate_ = LazyStringArrayList.EMPTY;
                        bitField0_ = (bitField0_ & ~0x00000002);
                        onChanged();
                        return this;
                    }

                    private LazyStringList gravity_ = LazyStringArrayList.EMPTY;

                    private void ensureGravityIsMutable() {
                        if (!((bitField0_ & 0x00000004) == 0x00000004)) {
                            gravity_ = new LazyStringArrayList(gravity_);
                            bitField0_ |= 0x00000004;
                        }
                    }

                    @Override
                    public ProtocolStringList getGravityList() {
                        return gravity_.getUnmodifiableView();
                    }

                    @Override
                    public int getGravityCount() {
                        return gravity_.size();
                    }

                    @Override
                    public String getGravity(int index) {
                        return gravity_.get(index);
                    }

                    @Override
                    public ByteString getGravityBytes(int index) {
                        return gravity_.getByteString(index);
                    }

                    public SequentialInfoBuilder addGravity(String value) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        ensureGravityIsMutable();
                        gravity_.add(value);
                        onChanged();
                        return this;
                    }

                    public SequentialInfoBuilder addAllGravity(Iterable<String> values) {
                        ensureGravityIsMutable();
                        com.google.protobuf.AbstractMessageLite.Builder.addAll(values, gravity_);
                        onChanged();
                        return this;
                    }

                    public SequentialInfoBuilder clearGravity() {
                        gravity_ = LazyStringArrayList.EMPTY;
                        bitField0_ = (bitField0_ & ~0x00000004);
                        onChanged();
                        return this;
                    }

                    private LazyStringList magneticField_ = LazyStringArrayList.EMPTY;

                    private void ensureMagneticFieldIsMutable() {
                        if (!((bitField0_ & 0x00000008) == 0x00000008)) {
                            magneticField_ = new LazyStringArrayList(magneticField_);
                            bitField0_ |= 0x00000008;
                        }
                    }

                    @Override
                    public ProtocolStringList getMagneticFieldList() {
                        return magneticField_.getUnmodifiableView();
                    }

                    @Override
                    public int getMagneticFieldCount() {
                        return magneticField_.size();
                    }

                    @Override
                    public String getMagneticField(int index) {
                        return magneticField_.get(index);
                    }

                    @Override
                    public ByteString getMagneticFieldBytes(int index) {
                        return magneticField_.getByteString(index);
                    }

                    public SequentialInfoBuilder addMagneticField(String value) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        ensureMagneticFieldIsMutable();
                        magneticField_.add(value);
                        onChanged();
                        return this;
                    }

                    public SequentialInfoBuilder addAllMagneticField(Iterable<String> values) {
                        ensureMagneticFieldIsMutable();
                        com.google.protobuf.AbstractMessageLite.Builder.addAll(values, magneticField_);
                        onChanged();
                        return this;
                    }

                    public SequentialInfoBuilder clearMagneticField() {
                        magneticField_ = LazyStringArrayList.EMPTY;
                        bitField0_ = (bitField0_ & ~0x00000008);
                        onChanged();
                        return this;
                    }
                }
            }
        }
    }

    public interface PackageOrBuilder extends MessageOrBuilder {
        boolean hasExternalInfo();

        Msgpkg.Package.ExternalInfo getExternalInfo();

        Package.ExternalInfoOrBuilder getExternalInfoOrBuilder();

        boolean hasInternalInfo();

        Msgpkg.Package.InternalInfo getInternalInfo();

        Msgpkg.Package.InternalInfoOrBuilder getInternalInfoOrBuilder();
    }

}
