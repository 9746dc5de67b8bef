package cn.welvarex.liveness.pb;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class Msgpkg {
    private static final Descriptors.Descriptor
            packageDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable
            packageFieldAccessorTable;
    private static final GeneratedMessageV3.FieldAccessorTable
            externalInfoFieldAccessorTable;
    private static final Descriptors.Descriptor
            nestedTypeDescriptor;

    public interface PackageOrBuilder extends MessageOrBuilder {

        boolean hasExternalInfo();

        Msgpkg.Package.ExternalInfo getExternalInfo();

        Msgpkg.Package.ExternalInfoOrBuilder getExternalInfoOrBuilder();

        boolean hasInternalInfo();

        Msgpkg.Package.InternalInfo getInternalInfo();

        Msgpkg.Package.InternalInfoOrBuilder getInternalInfoOrBuilder();
    }

    public static final class Package extends GeneratedMessageV3 implements PackageOrBuilder {
        private static final Msgpkg.Package defaultInstance = new Msgpkg.Package();
        @Deprecated
        public static final Parser<Msgpkg.Package> PARSER = new AbstractParser<Msgpkg.Package>() {
            @Override
            public Msgpkg.Package parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Msgpkg.Package(input, extensionRegistry);
            }
        };
        private int bitField0_;

        public static final class InternalInfo extends GeneratedMessageV3 implements Msgpkg.Package.InternalInfoOrBuilder {
            private static final Msgpkg.Package.InternalInfo defaultInstance = new Msgpkg.Package.InternalInfo();
            @Deprecated
            public static final Parser<Msgpkg.Package.InternalInfo> PARSER = new AbstractParser<Msgpkg.Package.InternalInfo>() {
                @Override
                public Msgpkg.Package.InternalInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new Msgpkg.Package.InternalInfo(input, extensionRegistry);
                }
            };
            private boolean validity_;
            private List<FrameLog> frameLog_;
            private List<MotionProcess> motionProcess_;
            private ByteString video_;
            // bit 0: validity_ is set, bit 1: video_ is set
            private int bitField0_;

            public interface MotionProcessOrBuilder extends MessageOrBuilder {
                int getFrame();

                ByteString getImage();

                int getPeriodFrames();

                Pointf getPoint(int index);

                int getPointCount();

                List<Pointf> getPointList();

                Msgpkg.Package.InternalInfo.PointfOrBuilder getPointOrBuilder(int index);

                List<? extends Msgpkg.Package.InternalInfo.PointfOrBuilder> getPointOrBuilderList();

                Recti getRect();

                Msgpkg.Package.InternalInfo.RectiOrBuilder getRectOrBuilder();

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

                Msgpkg.Package.InternalInfo.PointfOrBuilder getPointOrBuilder(int index);

                List<? extends Msgpkg.Package.InternalInfo.PointfOrBuilder> getPointOrBuilderList();

                Recti getRect();

                Msgpkg.Package.InternalInfo.RectiOrBuilder getRectOrBuilder();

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

            public Builder newBuilderForType() {
                return newBuilder();
            }

            public static Builder newBuilder() {
                return defaultInstance.toBuilder();
            }

            public static Builder newBuilder(Msgpkg.Package.InternalInfo prototype) {
                return defaultInstance.toBuilder().mergeFromInfo(prototype);
            }

            public Builder toBuilder() {
                return this == defaultInstance ? new Builder() : (new Builder()).mergeFromInfo(this);
            }

            protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
                return new Builder(parent);
            }

            public static Msgpkg.Package.InternalInfo getDefaultInstance() {
                return defaultInstance;
            }

            public static Parser<Msgpkg.Package.InternalInfo> parser() {
                return PARSER;
            }

            public Parser<Msgpkg.Package.InternalInfo> getParserForType() {
                return PARSER;
            }

            public Msgpkg.Package.InternalInfo getDefaultInstanceForType() {
                return defaultInstance;
            }
        }

        public interface InternalInfoOrBuilder extends MessageOrBuilder {
            boolean hasValidity();

            boolean getValidity();

            List<Msgpkg.Package.InternalInfo.FrameLog> getFrameLogList();

            Msgpkg.Package.InternalInfo.FrameLog getFrameLog(final int index);

            int getFrameLogCount();

            Msgpkg.Package.InternalInfo.FrameLogOrBuilder getFrameLogOrBuilder(final int index);

            List<? extends Msgpkg.Package.InternalInfo.FrameLogOrBuilder> getFrameLogOrBuilderList();

            List<Msgpkg.Package.InternalInfo.MotionProcess> getMotionProcessList();

            Msgpkg.Package.InternalInfo.MotionProcess getMotionProcess(final int index);

            int getMotionProcessCount();

            Msgpkg.Package.InternalInfo.MotionProcessOrBuilder getMotionProcessOrBuilder(final int index);

            List<? extends Msgpkg.Package.InternalInfo.MotionProcessOrBuilder> getMotionProcessOrBuilderList();

            boolean hasVideo();

            ByteString getVideo();
        }

        public interface ExternalInfoOrBuilder extends MessageOrBuilder {
            Msgpkg.Package.ExternalInfo.Complexity getComplexity();

            Msgpkg.Package.ExternalInfo.LogLevel getLogLevel();

            Msgpkg.Package.ExternalInfo.OutputType getOutputType();

            Msgpkg.Package.ExternalInfo.SequentialInfo getSequentialInfo();

            Msgpkg.Package.ExternalInfo.SequentialInfoOrBuilder getSequentialInfoOrBuilder();

            Msgpkg.Package.ExternalInfo.StaticInfo getStaticInfo();

            Msgpkg.Package.ExternalInfo.StaticInfoOrBuilder getStaticInfoOrBuilder();

            boolean hasComplexity();

            boolean hasLogLevel();

            boolean hasOutputType();

            boolean hasSequentialInfo();

            boolean hasStaticInfo();
        }
    }
}
