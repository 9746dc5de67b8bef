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
import java.util.List;

public final class Msgpkg {
    private static final Descriptors.Descriptor packageDescriptor;

    public interface PackageOrBuilder extends
            MessageOrBuilder {

        Package.ExternalInfo getExternalInfo();

        Package.ExternalInfoOrBuilder getExternalInfoOrBuilder();

        Package.InternalInfo getInternalInfo();

        Package.InternalInfoOrBuilder getInternalInfoOrBuilder();

        boolean hasExternalInfo();

        boolean hasInternalInfo();
    }

    public static final class Package extends
            GeneratedMessageV3 implements Msgpkg.PackageOrBuilder {
        private static final Package DEFAULT_INSTANCE = new Package();

        // Parses a Package straight from the wire format
        @Deprecated
        public static final Parser<Package> PARSER = new AbstractParser<Package>() {
            @Override
            public Package parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new Package(input, extensionRegistry);
            }
        };

        public interface InternalInfoOrBuilder extends
                MessageOrBuilder {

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

        public interface ExternalInfoOrBuilder extends
                MessageOrBuilder {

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

        public static final class InternalInfo extends
                GeneratedMessageV3 implements Package.InternalInfoOrBuilder {
            private static final InternalInfo DEFAULT_INSTANCE = new InternalInfo();

            // Parses an InternalInfo straight from the wire format
            @Deprecated
            public static final Parser<InternalInfo> PARSER = new AbstractParser<InternalInfo>() {
                @Override
                public InternalInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new InternalInfo(input, extensionRegistry);
                }
            };

            public interface MotionProcessOrBuilder extends
                    MessageOrBuilder {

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

            public interface FrameLogOrBuilder extends
                    MessageOrBuilder {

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

            public static final class MotionProcess extends
                    GeneratedMessageV3 implements InternalInfo.MotionProcessOrBuilder {
                private static final MotionProcess DEFAULT_INSTANCE = new MotionProcess();

                @Override
                protected MotionProcess.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
                    return new MotionProcess.Builder(parent);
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
            }
        }
    }
}
