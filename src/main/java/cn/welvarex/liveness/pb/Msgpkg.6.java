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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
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
  private static final Descriptors.Descriptor internalInfoDescriptor;
  private static final GeneratedMessageV3.FieldAccessorTable internalInfoFieldAccessorTable;
  private static final Descriptors.Descriptor rectiDescriptor;
  private static final GeneratedMessageV3.FieldAccessorTable rectiFieldAccessorTable;
  private static final Descriptors.Descriptor pointfDescriptor;
  private static final GeneratedMessageV3.FieldAccessorTable pointfFieldAccessorTable;
  private static final Descriptors.Descriptor frameLogDescriptor;
  private static final GeneratedMessageV3.FieldAccessorTable frameLogFieldAccessorTable;
  private static final Descriptors.Descriptor auxiliaryDescriptor;
  private static final GeneratedMessageV3.FieldAccessorTable auxiliaryFieldAccessorTable;
  private static final Descriptors.Descriptor supplementDescriptor;
  private static final GeneratedMessageV3.FieldAccessorTable supplementFieldAccessorTable;
  private static final Descriptors.Descriptor motionProcessDescriptor;
  private static final GeneratedMessageV3.FieldAccessorTable motionProcessFieldAccessorTable;

  public interface PackageOrBuilder extends
      MessageOrBuilder {

    boolean hasExternalInfo();
    Package.ExternalInfo getExternalInfo();
    Package.ExternalInfoOrBuilder getExternalInfoOrBuilder();

    boolean hasInternalInfo();
    Package.InternalInfo getInternalInfo();
    Package.InternalInfoOrBuilder getInternalInfoOrBuilder();
  }

  public  static final class Package extends
      GeneratedMessageV3 implements
      PackageOrBuilder {
    private static final Package DEFAULT_INSTANCE = new Package();
    @Deprecated
    public static final Parser<Package> PARSER = new AbstractParser<Package>() {
      @Override
      public Package parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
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

    public  static final class InternalInfo extends
        GeneratedMessageV3 implements
        InternalInfoOrBuilder {
      private static final InternalInfo DEFAULT_INSTANCE = new InternalInfo();
      @Deprecated
      public static final Parser<InternalInfo> PARSER = new AbstractParser<InternalInfo>() {
        @Override
        public InternalInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return new InternalInfo(input, extensionRegistry);
        }
      };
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

      public interface PointfOrBuilder extends MessageOrBuilder {
        float getX();

        float getY();

        boolean hasX();

        boolean hasY();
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

      public static final class MotionProcess extends GeneratedMessageV3 implements InternalInfo.MotionProcessOrBuilder {
        private static final MotionProcess DEFAULT_INSTANCE = new MotionProcess();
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
    }
  }
}
