package cn.welvarex.liveness.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Msgpkg {
    private static Descriptors.FileDescriptor descriptor;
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
    private static final Descriptors.Descriptor pointfDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable pointfFieldAccessorTable;
    private static final Descriptors.Descriptor rectiDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable rectiFieldAccessorTable;
    private static final Descriptors.Descriptor motionProcessDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable motionProcessFieldAccessorTable;
    private static final Descriptors.Descriptor frameLogDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable frameLogFieldAccessorTable;

    public static final class Package extends GeneratedMessageV3 implements Msgpkg.PackageOrBuilder {
        private static final Package DEFAULT_INSTANCE = new Package();
        @Deprecated
        public static final Parser<Package> PARSER = new com.google.protobuf.AbstractParser() {
            @Override
            public Object b(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return parseMessage(input, extensionRegistry);
            }

            public Package parseMessage(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Package(input, extensionRegistry);
            }
        };
        private int bitField0_;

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

        public static final class InternalInfo extends GeneratedMessageV3 implements Package.InternalInfoOrBuilder {
            private static final InternalInfo DEFAULT_INSTANCE = new InternalInfo();
            @Deprecated
            public static final Parser<InternalInfo> PARSER = new com.google.protobuf.AbstractParser() {
                @Override
                public Object b(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return parseMessage(input, extensionRegistry);
                }

                public InternalInfo parseMessage(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new InternalInfo(input, extensionRegistry);
                }
            };
            private boolean validity_;
            private List<FrameLog> frameLog_;
            private List<MotionProcess> motionProcess_;
            private ByteString video_;
            private int bitField0_;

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

            public static final class InternalInfoBuilder extends GeneratedMessageV3.Builder implements Package.InternalInfoOrBuilder {
                // Bits: 1 validity set, 2 frameLog_ is a private mutable copy,
                // 4 motionProcess_ is a private mutable copy, 8 video set.
                private int bitField0_;
                private boolean validity_;
                private RepeatedFieldBuilderV3<FrameLog, FrameLog.FrameLogBuilder, InternalInfo.FrameLogOrBuilder> frameLogBuilder_;
                private RepeatedFieldBuilderV3<MotionProcess, MotionProcess.MotionProcessBuilder, InternalInfo.MotionProcessOrBuilder> motionProcessBuilder_;
                private List<FrameLog> frameLog_ = Collections.emptyList();
                private List<MotionProcess> motionProcess_ = Collections.emptyList();
                private ByteString video_ = ByteString.EMPTY;

                @Override
                public GeneratedMessageV3.Builder b(Descriptors.FieldDescriptor field) {
                    return clearField(field);
                }

                @Override
                public GeneratedMessageV3.Builder b(Descriptors.FieldDescriptor field, int index, Object value) {
                    return setRepeatedField(field, index, value);
                }

                @Override
                public GeneratedMessageV3.Builder b(Descriptors.OneofDescriptor oneof) {
                    return clearOneof(oneof);
                }

                @Override
                public com.google.protobuf.AbstractMessage.Builder b(Message message) {
                    return mergeFrom(message);
                }

                @Override
                public com.google.protobuf.AbstractMessage.Builder b(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return mergeFrom(input, extensionRegistry);
                }

                @Override
                public GeneratedMessageV3.Builder c(Descriptors.FieldDescriptor field, Object value) {
                    return addRepeatedField(field, value);
                }

                @Override
                public GeneratedMessageV3.Builder c(UnknownFieldSet fields) {
                    return mergeUnknownFields(fields);
                }

                @Override
                public com.google.protobuf.AbstractMessage.Builder c(Descriptors.OneofDescriptor oneof) {
                    return clearOneof(oneof);
                }

                @Override
                public Message.Builder c(Descriptors.FieldDescriptor field) {
                    return clearField(field);
                }

                @Override
                public Message.Builder c(Descriptors.FieldDescriptor field, int index, Object value) {
                    return setRepeatedField(field, index, value);
                }

                @Override
                public Message.Builder c(Message message) {
                    return mergeFrom(message);
                }

                @Override
                public Message.Builder c(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return mergeFrom(input, extensionRegistry);
                }

                @Override
                public Object clone() throws CloneNotSupportedException {
                    return copy();
                }

                @Override
                public GeneratedMessageV3.Builder d(Descriptors.FieldDescriptor field, Object value) {
                    return setField(field, value);
                }

                @Override
                public GeneratedMessageV3.Builder d(UnknownFieldSet fields) {
                    return setUnknownFields(fields);
                }

                @Override
                public Message.Builder d(Descriptors.OneofDescriptor oneof) {
                    return clearOneof(oneof);
                }

                @Override
                public MessageLite.Builder d(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return mergeFrom(input, extensionRegistry);
                }

                @Override
                public com.google.protobuf.AbstractMessage.Builder e(UnknownFieldSet fields) {
                    return mergeUnknownFields(fields);
                }

                @Override
                public Message.Builder e(Descriptors.FieldDescriptor field, Object value) {
                    return addRepeatedField(field, value);
                }

                @Override
                public com.google.protobuf.AbstractMessageLite.Builder e(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                    return mergeFrom(input, extensionRegistry);
                }

                @Override
                public Message.Builder f(Descriptors.FieldDescriptor field, Object value) {
                    return setField(field, value);
                }

                @Override
                public Message.Builder f(UnknownFieldSet fields) {
                    return mergeUnknownFields(fields);
                }

                @Override
                public Message.Builder g(UnknownFieldSet fields) {
                    return setUnknownFields(fields);
                }

                @Override
                public GeneratedMessageV3.Builder l() {
                    return clear();
                }

                @Override
                public GeneratedMessageV3.Builder m() {
                    return copy();
                }

                @Override
                public com.google.protobuf.AbstractMessage.Builder n() {
                    return clear();
                }

                @Override
                public com.google.protobuf.AbstractMessage.Builder o() {
                    return copy();
                }

                @Override
                public Message.Builder p() {
                    return copy();
                }

                @Override
                public Message q() {
                    return buildPartial();
                }

                @Override
                public Message r() {
                    return build();
                }

                @Override
                public Message.Builder s() {
                    return clear();
                }

                @Override
                public MessageLite.Builder t() {
                    return copy();
                }

                @Override
                public MessageLite u() {
                    return buildPartial();
                }

                @Override
                public MessageLite v() {
                    return build();
                }

                @Override
                public MessageLite.Builder w() {
                    return clear();
                }

                @Override
                public com.google.protobuf.AbstractMessageLite.Builder x() {
                    return copy();
                }

                public static final Descriptors.Descriptor getDescriptor() {
                    return Msgpkg.internalInfoDescriptor;
                }

                @Override
                protected GeneratedMessageV3.FieldAccessorTable b() {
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
                    super.l();
                    validity_ = false;
                    bitField0_ &= ~1;
                    if (frameLogBuilder_ == null) {
                        frameLog_ = Collections.emptyList();
                        bitField0_ &= ~2;
                    } else {
                        frameLogBuilder_.e();
                    }
                    if (motionProcessBuilder_ == null) {
                        motionProcess_ = Collections.emptyList();
                        bitField0_ &= ~4;
                    } else {
                        motionProcessBuilder_.e();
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
                        info.frameLog_ = frameLogBuilder_.f();
                    }
                    if (motionProcessBuilder_ == null) {
                        if ((bitField0_ & 4) == 4) {
                            motionProcess_ = Collections.unmodifiableList(motionProcess_);
                            bitField0_ &= ~4;
                        }
                        info.motionProcess_ = motionProcess_;
                    } else {
                        info.motionProcess_ = motionProcessBuilder_.f();
                    }
                    if ((fromBitField0 & 8) == 8) {
                        toBitField0 |= 2;
                    }
                    info.video_ = video_;
                    info.bitField0_ = toBitField0;
                    W();
                    return info;
                }

                public InternalInfo.InternalInfoBuilder copy() {
                    return (InternalInfo.InternalInfoBuilder) super.m();
                }

                public InternalInfo.InternalInfoBuilder setField(Descriptors.FieldDescriptor field, Object value) {
                    return (InternalInfo.InternalInfoBuilder) super.d(field, value);
                }

                public InternalInfo.InternalInfoBuilder clearField(Descriptors.FieldDescriptor field) {
                    return (InternalInfo.InternalInfoBuilder) super.b(field);
                }

                public InternalInfo.InternalInfoBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
                    return (InternalInfo.InternalInfoBuilder) super.b(oneof);
                }

                public InternalInfo.InternalInfoBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                    return (InternalInfo.InternalInfoBuilder) super.b(field, index, value);
                }

                public InternalInfo.InternalInfoBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                    return (InternalInfo.InternalInfoBuilder) super.c(field, value);
                }

                public InternalInfo.InternalInfoBuilder mergeFrom(Message message) {
                    if (message instanceof InternalInfo) {
                        return mergeFrom((InternalInfo) message);
                    }
                    super.b(message);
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
                            Z();
                        }
                    } else if (!other.frameLog_.isEmpty()) {
                        if (frameLogBuilder_.d()) {
                            frameLogBuilder_.b();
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
                            Z();
                        }
                    } else if (!other.motionProcess_.isEmpty()) {
                        if (motionProcessBuilder_.d()) {
                            motionProcessBuilder_.b();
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
                    Z();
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
                        parsedMessage = InternalInfo.PARSER.b(input, extensionRegistry);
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
                    Z();
                    return this;
                }

                public InternalInfo.InternalInfoBuilder clearValidity() {
                    bitField0_ &= ~1;
                    validity_ = false;
                    Z();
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
                    return frameLogBuilder_.g();
                }

                @Override
                public int getFrameLogCount() {
                    if (frameLogBuilder_ == null) {
                        return frameLog_.size();
                    }
                    return frameLogBuilder_.c();
                }

                @Override
                public FrameLog getFrameLog(int index) {
                    if (frameLogBuilder_ == null) {
                        return frameLog_.get(index);
                    }
                    return frameLogBuilder_.a(index);
                }

                public InternalInfo.InternalInfoBuilder setFrameLog(int index, FrameLog value) {
                    if (frameLogBuilder_ == null) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        ensureFrameLogIsMutable();
                        frameLog_.set(index, value);
                        Z();
                    } else {
                        frameLogBuilder_.a(index, value);
                    }
                    return this;
                }

                public InternalInfo.InternalInfoBuilder setFrameLog(int index, FrameLog.FrameLogBuilder builderForValue) {
                    if (frameLogBuilder_ == null) {
                        ensureFrameLogIsMutable();
                        frameLog_.set(index, builderForValue.build());
                        Z();
                    } else {
                        frameLogBuilder_.a(index, builderForValue.build());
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
                        Z();
                    } else {
                        frameLogBuilder_.a(value);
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
                        Z();
                    } else {
                        frameLogBuilder_.b(index, value);
                    }
                    return this;
                }

                public InternalInfo.InternalInfoBuilder addFrameLog(FrameLog.FrameLogBuilder builderForValue) {
                    if (frameLogBuilder_ == null) {
                        ensureFrameLogIsMutable();
                        frameLog_.add(builderForValue.build());
                        Z();
                    } else {
                        frameLogBuilder_.a(builderForValue.build());
                    }
                    return this;
                }

                public InternalInfo.InternalInfoBuilder addFrameLog(int index, FrameLog.FrameLogBuilder builderForValue) {
                    if (frameLogBuilder_ == null) {
                        ensureFrameLogIsMutable();
                        frameLog_.add(index, builderForValue.build());
                        Z();
                    } else {
                        frameLogBuilder_.b(index, builderForValue.build());
                    }
                    return this;
                }

                public InternalInfo.InternalInfoBuilder addAllFrameLog(Iterable<? extends FrameLog> values) {
                    if (frameLogBuilder_ == null) {
                        ensureFrameLogIsMutable();
                        com.google.protobuf.AbstractMessageLite.Builder.addAll(values, frameLog_);
                        Z();
                    } else {
                        frameLogBuilder_.addAllMessages(values);
                    }
                    return this;
                }

                public InternalInfo.InternalInfoBuilder clearFrameLog() {
                    if (frameLogBuilder_ == null) {
                        frameLog_ = Collections.emptyList();
                        bitField0_ &= ~2;
                        Z();
                    } else {
                        frameLogBuilder_.e();
                    }
                    return this;
                }

                public InternalInfo.InternalInfoBuilder removeFrameLog(int index) {
                    if (frameLogBuilder_ == null) {
                        ensureFrameLogIsMutable();
                        frameLog_.remove(index);
                        Z();
                    } else {
                        frameLogBuilder_.d(index);
                    }
                    return this;
                }

                public FrameLog.FrameLogBuilder getFrameLogBuilder(int index) {
                    return (FrameLog.FrameLogBuilder) getFrameLogFieldBuilder().b(index);
                }

                @Override
                public InternalInfo.FrameLogOrBuilder getFrameLogOrBuilder(int index) {
                    if (frameLogBuilder_ == null) {
                        return frameLog_.get(index);
                    }
                    return frameLogBuilder_.c(index);
                }

                @Override
                public List<? extends InternalInfo.FrameLogOrBuilder> getFrameLogOrBuilderList() {
                    if (frameLogBuilder_ != null) {
                        return frameLogBuilder_.i();
                    }
                    return Collections.unmodifiableList(frameLog_);
                }

                public FrameLog.FrameLogBuilder addFrameLogBuilder() {
                    return (FrameLog.FrameLogBuilder) getFrameLogFieldBuilder().b(FrameLog.getDefaultInstance());
                }

                public FrameLog.FrameLogBuilder addFrameLogBuilder(int index) {
                    return (FrameLog.FrameLogBuilder) getFrameLogFieldBuilder().c(index, FrameLog.getDefaultInstance());
                }

                public List<FrameLog.FrameLogBuilder> getFrameLogBuilderList() {
                    return getFrameLogFieldBuilder().h();
                }

                private RepeatedFieldBuilderV3<FrameLog, FrameLog.FrameLogBuilder, InternalInfo.FrameLogOrBuilder> getFrameLogFieldBuilder() {
                    if (frameLogBuilder_ == null) {
                        frameLogBuilder_ = new RepeatedFieldBuilderV3<>(frameLog_, (bitField0_ & 2) == 2, Y(), X());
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
                    return motionProcessBuilder_.g();
                }

                @Override
                public int getMotionProcessCount() {
                    if (motionProcessBuilder_ == null) {
                        return motionProcess_.size();
                    }
                    return motionProcessBuilder_.c();
                }

                @Override
                public MotionProcess getMotionProcess(int index) {
                    if (motionProcessBuilder_ == null) {
                        return motionProcess_.get(index);
                    }
                    return motionProcessBuilder_.a(index);
                }

                public InternalInfo.InternalInfoBuilder setMotionProcess(int index, MotionProcess value) {
                    if (motionProcessBuilder_ == null) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        ensureMotionProcessIsMutable();
                        motionProcess_.set(index, value);
                        Z();
                    } else {
                        motionProcessBuilder_.a(index, value);
                    }
                    return this;
                }

                public InternalInfo.InternalInfoBuilder setMotionProcess(int index, MotionProcess.MotionProcessBuilder builderForValue) {
                    if (motionProcessBuilder_ == null) {
                        ensureMotionProcessIsMutable();
                        motionProcess_.set(index, builderForValue.build());
                        Z();
                    } else {
                        motionProcessBuilder_.a(index, builderForValue.build());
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
                        Z();
                    } else {
                        motionProcessBuilder_.a(value);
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
                        Z();
                    } else {
                        motionProcessBuilder_.b(index, value);
                    }
                    return this;
                }

                public InternalInfo.InternalInfoBuilder addMotionProcess(MotionProcess.MotionProcessBuilder builderForValue) {
                    if (motionProcessBuilder_ == null) {
                        ensureMotionProcessIsMutable();
                        motionProcess_.add(builderForValue.build());
                        Z();
                    } else {
                        motionProcessBuilder_.a(builderForValue.build());
                    }
                    return this;
                }

                public InternalInfo.InternalInfoBuilder addMotionProcess(int index, MotionProcess.MotionProcessBuilder builderForValue) {
                    if (motionProcessBuilder_ == null) {
                        ensureMotionProcessIsMutable();
                        motionProcess_.add(index, builderForValue.build());
                        Z();
                    } else {
                        motionProcessBuilder_.b(index, builderForValue.build());
                    }
                    return this;
                }

                public InternalInfo.InternalInfoBuilder addAllMotionProcess(Iterable<? extends MotionProcess> values) {
                    if (motionProcessBuilder_ == null) {
                        ensureMotionProcessIsMutable();
                        com.google.protobuf.AbstractMessageLite.Builder.addAll(values, motionProcess_);
                        Z();
                    } else {
                        motionProcessBuilder_.addAllMessages(values);
                    }
                    return this;
                }

                public InternalInfo.InternalInfoBuilder clearMotionProcess() {
                    if (motionProcessBuilder_ == null) {
                        motionProcess_ = Collections.emptyList();
                        bitField0_ &= ~4;
                        Z();
                    } else {
                        motionProcessBuilder_.e();
                    }
                    return this;
                }

                public InternalInfo.InternalInfoBuilder removeMotionProcess(int index) {
                    if (motionProcessBuilder_ == null) {
                        ensureMotionProcessIsMutable();
                        motionProcess_.remove(index);
                        Z();
                    } else {
                        motionProcessBuilder_.d(index);
                    }
                    return this;
                }

                public MotionProcess.MotionProcessBuilder getMotionProcessBuilder(int index) {
                    return (MotionProcess.MotionProcessBuilder) getMotionProcessFieldBuilder().b(index);
                }

                @Override
                public InternalInfo.MotionProcessOrBuilder getMotionProcessOrBuilder(int index) {
                    if (motionProcessBuilder_ == null) {
                        return motionProcess_.get(index);
                    }
                    return motionProcessBuilder_.c(index);
                }

                @Override
                public List<? extends InternalInfo.MotionProcessOrBuilder> getMotionProcessOrBuilderList() {
                    if (motionProcessBuilder_ != null) {
                        return motionProcessBuilder_.i();
                    }
                    return Collections.unmodifiableList(motionProcess_);
                }

                public MotionProcess.MotionProcessBuilder addMotionProcessBuilder() {
                    return (MotionProcess.MotionProcessBuilder) getMotionProcessFieldBuilder().b(MotionProcess.getDefaultInstance());
                }

                public MotionProcess.MotionProcessBuilder addMotionProcessBuilder(int index) {
                    return (MotionProcess.MotionProcessBuilder) getMotionProcessFieldBuilder().c(index, MotionProcess.getDefaultInstance());
                }

                public List<MotionProcess.MotionProcessBuilder> getMotionProcessBuilderList() {
                    return getMotionProcessFieldBuilder().h();
                }

                private RepeatedFieldBuilderV3<MotionProcess, MotionProcess.MotionProcessBuilder, InternalInfo.MotionProcessOrBuilder> getMotionProcessFieldBuilder() {
                    if (motionProcessBuilder_ == null) {
                        motionProcessBuilder_ = new RepeatedFieldBuilderV3<>(motionProcess_, (bitField0_ & 4) == 4, Y(), X());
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
                    Z();
                    return this;
                }

                public InternalInfo.InternalInfoBuilder clearVideo() {
                    bitField0_ &= ~8;
                    video_ = InternalInfo.getDefaultInstance().getVideo();
                    Z();
                    return this;
                }

                public final InternalInfo.InternalInfoBuilder setUnknownFields(UnknownFieldSet fields) {
                    return (InternalInfo.InternalInfoBuilder) super.d(fields);
                }

                public final InternalInfo.InternalInfoBuilder mergeUnknownFields(UnknownFieldSet fields) {
                    return (InternalInfo.InternalInfoBuilder) super.c(fields);
                }
            }
        }
    }
}
