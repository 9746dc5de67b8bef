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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Msgpkg {
    private static final Descriptors.Descriptor packageDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable packageFieldAccessorTable;
    private static final Descriptors.Descriptor externalInfoDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable externalInfoFieldAccessorTable;
    private static final Descriptors.Descriptor internalInfoDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internalInfoFieldAccessorTable;
    private static final Descriptors.Descriptor staticInfoDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable staticInfoFieldAccessorTable;
    private static final Descriptors.Descriptor internalInfoDescriptor2;
    private static final GeneratedMessageV3.FieldAccessorTable internalInfoFieldAccessorTable2;
    private static final Descriptors.Descriptor motionProcessDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable motionProcessFieldAccessorTable;
    private static final Descriptors.Descriptor motionProcessDescriptor2;
    private static final GeneratedMessageV3.FieldAccessorTable motionProcessFieldAccessorTable2;
    private static final Descriptors.Descriptor pointfDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable pointfFieldAccessorTable;
    private static final Descriptors.Descriptor rectiDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable rectiFieldAccessorTable;

    private static Descriptors.FileDescriptor descriptor;

    public interface PackageOrBuilder extends MessageOrBuilder {
        boolean hasExternalInfo();

        Package.ExternalInfo getExternalInfo();

        Package.ExternalInfoOrBuilder getExternalInfoOrBuilder();

        boolean hasInternalInfo();

        Package.InternalInfo getInternalInfo();

        Package.InternalInfoOrBuilder getInternalInfoOrBuilder();
    }

    public static final class Package extends GeneratedMessageV3 implements PackageOrBuilder {
        private int bitField0_;
        private ExternalInfo externalInfo_;
        private InternalInfo internalInfo_;
        private byte memoizedIsInitialized = -1;
        private static final Msgpkg.Package defaultInstance = new Package();
        @Deprecated
        public static final Parser<Package> PARSER = new AbstractParser<Package>() {
            @Override
            public Package parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new Package(input, extensionRegistry);
            }
        };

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

        public static final class PackageBuilder extends GeneratedMessageV3.Builder implements PackageOrBuilder {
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
            private static final InternalInfo defaultInstance = new InternalInfo();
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
                return Msgpkg.internalInfoDescriptor2;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Msgpkg.internalInfoFieldAccessorTable2.ensureFieldAccessorsInitialized(InternalInfo.class, InternalInfo.InternalInfoBuilder.class);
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
        }
    }
}
