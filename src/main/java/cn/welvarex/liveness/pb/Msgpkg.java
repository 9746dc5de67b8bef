package cn.welvarex.liveness.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import cn.welvarex.liveness.pb.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class Msgpkg {
    private static final Descriptors.Descriptor externalInfoDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable externalInfoFieldAccessorTable;
    private static final Descriptors.Descriptor frameLogDescriptor;
    private static final Descriptors.Descriptor frameLogDescriptor2;
    private static final GeneratedMessageV3.FieldAccessorTable frameLogFieldAccessorTable;
    private static final GeneratedMessageV3.FieldAccessorTable internalInfoFieldAccessorTable;
    private static final Descriptors.Descriptor internalInfoDescriptor2;
    private static final Descriptors.Descriptor packageDescriptor;
    private static final Descriptors.Descriptor motionProcessDescriptor;
    private static final Descriptors.Descriptor motionProcessDescriptor2;
    private static final GeneratedMessageV3.FieldAccessorTable motionProcessFieldAccessorTable2;
    private static final Descriptors.Descriptor staticInfoDescriptor;

    private static final Descriptors.Descriptor internalInfoDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internalInfoFieldAccessorTable2;
    private static final GeneratedMessageV3.FieldAccessorTable motionProcessFieldAccessorTable;
    private static final GeneratedMessageV3.FieldAccessorTable sequentialInfoFieldAccessorTable;
    private static final GeneratedMessageV3.FieldAccessorTable packageFieldAccessorTable;
    private static final GeneratedMessageV3.FieldAccessorTable staticInfoFieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    public static Descriptors.FileDescriptor getDescriptor2() {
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

        packageDescriptor = getDescriptor2().g().get(0);
        packageFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(packageDescriptor, new String[]{"ExternalInfo", "InternalInfo",});
        externalInfoDescriptor = packageDescriptor.k().get(0);
        externalInfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(externalInfoDescriptor, new String[]{"StaticInfo", "SequentialInfo", "Complexity", "LogLevel", "OutputType",});
        internalInfoDescriptor = externalInfoDescriptor.k().get(0);
        internalInfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internalInfoDescriptor, new String[]{"Accleration", "RotationRate", "Gravity", "MagneticField",});
        staticInfoDescriptor = externalInfoDescriptor.k().get(1);
        staticInfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(staticInfoDescriptor, new String[]{"Device", "", "SdkVersion", "SysVersion", "Root", "Idfa", "ControlSeq", "Customer",});
        internalInfoDescriptor2 = packageDescriptor.k().get(1);
        internalInfoFieldAccessorTable2 = new GeneratedMessageV3.FieldAccessorTable(internalInfoDescriptor2, new String[]{"Validity", "FrameLog", "MotionProcess", "Video"});
        frameLogDescriptor = internalInfoDescriptor2.k().get(0);
        frameLogFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(frameLogDescriptor, new String[]{"Left", "Top", "Right", "Bottom"});
        motionProcessDescriptor = internalInfoDescriptor2.k().get(1);
        motionProcessFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(motionProcessDescriptor, new String[]{"", ""});
        frameLogDescriptor2 = internalInfoDescriptor2.k().get(2);
        sequentialInfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(frameLogDescriptor2, new String[]{"Type", "Frame", "Timestamp", "Score", "State", "Rect", "Point"});
        motionProcessDescriptor2 = internalInfoDescriptor2.k().get(3);
        motionProcessFieldAccessorTable2 = new GeneratedMessageV3.FieldAccessorTable(motionProcessDescriptor2, new String[]{"Type", "PeriodFrames", "Frame", "Timestamp", "Score", "State", "Rect", "Point", "Image"});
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
        private static final Package DEFAULT = new Package();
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
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.a();
                boolean done = false;

                try {
                    while (!done) {
                        int tag = input.a();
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
                    this.unknownFields = unknownFields.a();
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
                output.a(1, this.getExternalInfo());
            }

            if ((this.bitField0_ & 2) == 2) {
                output.a(2, this.getInternalInfo());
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
                    size += CodedOutputStream.c(1, this.getExternalInfo());
                }

                if ((this.bitField0_ & 2) == 2) {
                    size += CodedOutputStream.c(2, this.getInternalInfo());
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
            return PARSER.d(data);
        }

        public static Msgpkg.Package parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.d(data, extensionRegistry);
        }

        public static Msgpkg.Package parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.d(data);
        }

        public static Msgpkg.Package parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.d(data, extensionRegistry);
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
            return DEFAULT.toBuilder();
        }

        public static Msgpkg.Package.PackageBuilder newBuilder(Msgpkg.Package prototype) {
            return DEFAULT.toBuilder().mergeFrom(prototype);
        }

        public Msgpkg.Package.PackageBuilder toBuilder() {
            return this == DEFAULT ? new Msgpkg.Package.PackageBuilder() : (new Msgpkg.Package.PackageBuilder()).mergeFrom(this);
        }

        protected Msgpkg.Package.PackageBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Msgpkg.Package.PackageBuilder builder = new Msgpkg.Package.PackageBuilder(parent);
            return builder;
        }

        public static Msgpkg.Package getDefaultInstance() {
            return DEFAULT;
        }

        public static Parser<Msgpkg.Package> parser() {
            return PARSER;
        }

        public Parser<Msgpkg.Package> getParserForType() {
            return PARSER;
        }

        public Msgpkg.Package getDefaultInstanceForType() {
            return DEFAULT;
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
