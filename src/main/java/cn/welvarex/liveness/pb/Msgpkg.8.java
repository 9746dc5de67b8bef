package cn.welvarex.liveness.pb;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class Msgpkg {
    private static final Descriptors.Descriptor packageDescriptor;

    private static final Descriptors.Descriptor motionProcessDescriptor;

    public interface PackageOrBuilder extends MessageOrBuilder {
        Package.ExternalInfo getExternalInfo();

        Package.ExternalInfoOrBuilder getExternalInfoOrBuilder();

        Package.InternalInfo getInternalInfo();

        Package.InternalInfoOrBuilder getInternalInfoOrBuilder();

        boolean hasExternalInfo();

        boolean hasInternalInfo();
    }

    public static final class Package extends GeneratedMessageV3 implements PackageOrBuilder {
        private static final Package DEFAULT_INSTANCE = new Package();

        @Deprecated
        public static final Parser<Package> PARSER = new AbstractParser<Package>() {
            @Override
            public Package parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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

        public static final class ExternalInfo extends GeneratedMessageV3 implements ExternalInfoOrBuilder {
            private static final ExternalInfo DEFAULT_INSTANCE = new ExternalInfo();

            @Deprecated
            public static final Parser<ExternalInfo> PARSER = new AbstractParser<ExternalInfo>() {
                @Override
                public ExternalInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new ExternalInfo(input, extensionRegistry);
                }
            };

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

            public interface SequentialInfoOrBuilder extends MessageOrBuilder {
                String getAccleration(int index);

                ByteString getAcclerationBytes(int index);

                int getAcclerationCount();

                List<String> getAcclerationList();

                String getGravity(int index);

                ByteString getGravityBytes(int index);

                int getGravityCount();

                List<String> getGravityList();

                String getMagneticField(int index);

                ByteString getMagneticFieldBytes(int index);

                int getMagneticFieldCount();

                List<String> getMagneticFieldList();

                String getRotationRate(int index);

                ByteString getRotationRateBytes(int index);

                int getRotationRateCount();

                List<String> getRotationRateList();
            }

            public static final class StaticInfo extends GeneratedMessageV3 implements StaticInfoOrBuilder {
                private static final StaticInfo DEFAULT_INSTANCE = new StaticInfo();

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
                    return DEFAULT_INSTANCE.toBuilder().mergeFromInfo(prototype);
                }

                @Override
                public StaticInfo.StaticInfoBuilder toBuilder() {
                    return (this == DEFAULT_INSTANCE) ? new StaticInfo.StaticInfoBuilder() : (new StaticInfo.StaticInfoBuilder()).mergeFromInfo(this);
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
            }
        }
    }
}
