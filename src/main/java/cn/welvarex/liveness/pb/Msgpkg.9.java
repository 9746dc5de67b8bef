package cn.welvarex.liveness.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.af;
import com.google.protobuf.az;
import com.google.protobuf.ba;
import com.google.protobuf.bd;
import com.google.protobuf.bi;
import com.google.protobuf.ck;
import com.google.protobuf.q;

import java.io.IOException;
import java.util.List;

public final class Msgpkg {
    private static Descriptors.FileDescriptor descriptor;
    private static final Descriptors.a_2 packageDescriptor;
    private static final GeneratedMessageV3.f packageFieldAccessorTable;
    private static final Descriptors.a_2 externalInfoDescriptor;
    private static final GeneratedMessageV3.f externalInfoFieldAccessorTable;
    private static final GeneratedMessageV3.f internalInfoFieldAccessorTable;
    private static final Descriptors.a_2 staticInfoDescriptor;
    private static final GeneratedMessageV3.f staticInfoFieldAccessorTable;
    private static final Descriptors.a_2 internalInfoDescriptor2;
    private static final GeneratedMessageV3.f internalInfoFieldAccessorTable2;
    private static final Descriptors.a_2 frameLogDescriptor;
    private static final GeneratedMessageV3.f frameLogFieldAccessorTable;
    private static final Descriptors.a_2 motionProcessDescriptor;
    private static final GeneratedMessageV3.f motionProcessFieldAccessorTable;
    private static final Descriptors.a_2 frameLogDescriptor2;
    private static final GeneratedMessageV3.f sequentialInfoFieldAccessorTable;
    private static final Descriptors.a_2 motionProcessDescriptor2;
    private static final GeneratedMessageV3.f motionProcessFieldAccessorTable2;

    public static final class Package extends GeneratedMessageV3 implements PackageOrBuilder {
        private static final Package defaultInstance = new Package();
        @Deprecated
        public static final bi<Package> PARSER = new com.google.protobuf.c_2() {
            @Override
            public Object b(q input, af extensionRegistry) throws InvalidProtocolBufferException {
                return parsePackage(input, extensionRegistry);
            }

            public Package parsePackage(q input, af extensionRegistry) throws InvalidProtocolBufferException {
                return new Package(input, extensionRegistry);
            }
        };
        private int bitField0_;

        public interface InternalInfoOrBuilder extends bd {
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

        public interface ExternalInfoOrBuilder extends bd {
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
            public static final bi<ExternalInfo> PARSER = new com.google.protobuf.c_2() {
                @Override
                public Object b(q input, af extensionRegistry) throws InvalidProtocolBufferException {
                    return parseExternalInfo(input, extensionRegistry);
                }

                public ExternalInfo parseExternalInfo(q input, af extensionRegistry) throws InvalidProtocolBufferException {
                    return new ExternalInfo(input, extensionRegistry);
                }
            };
            private int bitField0_;

            public interface StaticInfoOrBuilder extends bd {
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

            public interface SequentialInfoOrBuilder extends bd {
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
                private static final StaticInfo defaultInstance = new StaticInfo();
                private volatile Object device_;
                private volatile Object os_;
                private volatile Object sdkVersion_;
                private volatile Object sysVersion_;
                private volatile Object root_;
                private volatile Object idfa_;
                private volatile Object controlSeq_;
                private volatile Object customer_;
                private int bitField0_;

                public static final class StaticInfoBuilder extends GeneratedMessageV3.a_2 implements StaticInfoOrBuilder {
                    private int bitField0;
                    private Object device = "";
                    private Object os = "";
                    private Object sdkVersion = "";
                    private Object sysVersion = "";
                    private Object root = "";
                    private Object idfa = "";
                    private Object controlSeq = "";
                    private Object customer = "";

                    @Override
                    public GeneratedMessageV3.a_2 b(Descriptors.FieldDescriptor descriptor) {
                        return clearFieldValue(descriptor);
                    }

                    @Override
                    public GeneratedMessageV3.a_2 b(Descriptors.FieldDescriptor descriptor, int index, Object value) {
                        return setRepeatedFieldValue(descriptor, index, value);
                    }

                    @Override
                    public GeneratedMessageV3.a_2 b(Descriptors.f oneof) {
                        return clearOneofValue(oneof);
                    }

                    @Override
                    public com.google.protobuf.a_2.a_3 b(az message) {
                        return mergeFromMessage(message);
                    }

                    @Override
                    public com.google.protobuf.a_2.a_3 b(q input, af extensionRegistry) throws IOException {
                        return mergeFromStream(input, extensionRegistry);
                    }

                    @Override
                    public GeneratedMessageV3.a_2 c(Descriptors.FieldDescriptor descriptor, Object value) {
                        return addRepeatedFieldValue(descriptor, value);
                    }

                    @Override
                    public GeneratedMessageV3.a_2 c(ck unknownFields) {
                        return mergeUnknownFieldSet(unknownFields);
                    }

                    @Override
                    public com.google.protobuf.a_2.a_3 c(Descriptors.f oneof) {
                        return clearOneofValue(oneof);
                    }

                    @Override
                    public az.a_2 c(Descriptors.FieldDescriptor descriptor) {
                        return clearFieldValue(descriptor);
                    }

                    @Override
                    public az.a_2 c(Descriptors.FieldDescriptor descriptor, int index, Object value) {
                        return setRepeatedFieldValue(descriptor, index, value);
                    }

                    @Override
                    public az.a_2 c(az message) {
                        return mergeFromMessage(message);
                    }

                    @Override
                    public az.a_2 c(q input, af extensionRegistry) throws IOException {
                        return mergeFromStream(input, extensionRegistry);
                    }

                    @Override
                    public Object clone() throws CloneNotSupportedException {
                        return cloneBuilder();
                    }

                    @Override
                    public GeneratedMessageV3.a_2 d(Descriptors.FieldDescriptor descriptor, Object value) {
                        return setFieldValue(descriptor, value);
                    }

                    @Override
                    public GeneratedMessageV3.a_2 d(ck unknownFields) {
                        return replaceUnknownFields(unknownFields);
                    }

                    @Override
                    public az.a_2 d(Descriptors.f oneof) {
                        return clearOneofValue(oneof);
                    }

                    @Override
                    public ba.a_2 d(q input, af extensionRegistry) throws IOException {
                        return mergeFromStream(input, extensionRegistry);
                    }

                    @Override
                    public com.google.protobuf.a_2.a_3 e(ck unknownFields) {
                        return mergeUnknownFieldSet(unknownFields);
                    }

                    @Override
                    public az.a_2 e(Descriptors.FieldDescriptor descriptor, Object value) {
                        return addRepeatedFieldValue(descriptor, value);
                    }

                    @Override
                    public com.google.protobuf.b_2.a_2 e(q input, af extensionRegistry) throws IOException {
                        return mergeFromStream(input, extensionRegistry);
                    }

                    @Override
                    public az.a_2 f(Descriptors.FieldDescriptor descriptor, Object value) {
                        return setFieldValue(descriptor, value);
                    }

                    @Override
                    public az.a_2 f(ck unknownFields) {
                        return mergeUnknownFieldSet(unknownFields);
                    }

                    @Override
                    public az.a_2 g(ck unknownFields) {
                        return replaceUnknownFields(unknownFields);
                    }

                    @Override
                    public GeneratedMessageV3.a_2 l() {
                        return clear();
                    }

                    @Override
                    public GeneratedMessageV3.a_2 m() {
                        return cloneBuilder();
                    }

                    @Override
                    public com.google.protobuf.a_2.a_3 n() {
                        return clear();
                    }

                    @Override
                    public com.google.protobuf.a_2.a_3 o() {
                        return cloneBuilder();
                    }

                    @Override
                    public az.a_2 p() {
                        return cloneBuilder();
                    }

                    @Override
                    public az q() {
                        return buildUnchecked();
                    }

                    @Override
                    public az r() {
                        return buildChecked();
                    }

                    @Override
                    public az.a_2 s() {
                        return clear();
                    }

                    @Override
                    public ba.a_2 t() {
                        return cloneBuilder();
                    }

                    @Override
                    public ba u() {
                        return buildUnchecked();
                    }

                    @Override
                    public ba v() {
                        return buildChecked();
                    }

                    @Override
                    public ba.a_2 w() {
                        return clear();
                    }

                    @Override
                    public com.google.protobuf.b_2.a_2 x() {
                        return cloneBuilder();
                    }

                    public static final Descriptors.a_2 getBuilderDescriptor() {
                        return staticInfoDescriptor;
                    }

                    @Override
                    protected GeneratedMessageV3.f b() {
                        return staticInfoFieldAccessorTable.a(Msgpkg.Package.ExternalInfo.StaticInfo.class, Msgpkg.Package.ExternalInfo.StaticInfo.StaticInfoBuilder.class);
                    }

                    private StaticInfoBuilder() {
                        maybeForceBuilderInitialization();
                    }

                    private StaticInfoBuilder(GeneratedMessageV3.b_2 b_) {
                        super(b_);
                        maybeForceBuilderInitialization();
                    }

                    private void maybeForceBuilderInitialization() {
                        boolean useFieldBuilders = StaticInfo.alwaysUseFieldBuilders;
                    }

                    public StaticInfoBuilder clear() {
                        super.l();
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
                    public Descriptors.a_2 getDescriptorForType() {
                        return Msgpkg.staticInfoDescriptor;
                    }

                    @Override
                    public Msgpkg.Package.ExternalInfo.StaticInfo getDefaultInstanceForType() {
                        return Msgpkg.Package.ExternalInfo.StaticInfo.getDefaultInstance();
                    }

                    public Msgpkg.Package.ExternalInfo.StaticInfo buildChecked() {
                        Msgpkg.Package.ExternalInfo.StaticInfo info = this.buildUnchecked();
                        if (!info.isInitialized()) {
                            throw d(info);
                        }
                        return info;
                    }

                    public Msgpkg.Package.ExternalInfo.StaticInfo buildUnchecked() {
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
                        this.W();
                        return info;
                    }

                    public StaticInfoBuilder cloneBuilder() {
                        return (StaticInfoBuilder) super.m();
                    }

                    public StaticInfoBuilder setFieldValue(Descriptors.FieldDescriptor descriptor, Object value) {
                        return (StaticInfoBuilder) super.d(descriptor, value);
                    }

                    public StaticInfoBuilder clearFieldValue(Descriptors.FieldDescriptor descriptor) {
                        return (StaticInfoBuilder) super.b(descriptor);
                    }

                    public StaticInfoBuilder clearOneofValue(Descriptors.f oneof) {
                        return (StaticInfoBuilder) super.b(oneof);
                    }

                    public StaticInfoBuilder setRepeatedFieldValue(Descriptors.FieldDescriptor descriptor, int index, Object value) {
                        return (StaticInfoBuilder) super.b(descriptor, index, value);
                    }

                    public StaticInfoBuilder addRepeatedFieldValue(Descriptors.FieldDescriptor descriptor, Object value) {
                        return (StaticInfoBuilder) super.c(descriptor, value);
                    }

                    public StaticInfoBuilder mergeFromMessage(az message) {
                        if (message instanceof Msgpkg.Package.ExternalInfo.StaticInfo) {
                            return this.mergeFromInfo((Msgpkg.Package.ExternalInfo.StaticInfo)message);
                        }
                        super.b(message);
                        return this;
                    }

                    public StaticInfoBuilder mergeFromInfo(Msgpkg.Package.ExternalInfo.StaticInfo info) {
                        if (info == Msgpkg.Package.ExternalInfo.StaticInfo.getDefaultInstance()) {
                            return this;
                        }
                        if (info.hasDevice()) {
                            this.bitField0 |= 1;
                            this.device = info.device_;
                            this.Z();
                        }
                        if (info.hasOs()) {
                            this.bitField0 |= 2;
                            this.os = info.os_;
                            this.Z();
                        }
                        if (info.hasSdkVersion()) {
                            this.bitField0 |= 4;
                            this.sdkVersion = info.sdkVersion_;
                            this.Z();
                        }
                        if (info.hasSysVersion()) {
                            this.bitField0 |= 8;
                            this.sysVersion = info.sysVersion_;
                            this.Z();
                        }
                        if (info.hasRoot()) {
                            this.bitField0 |= 16;
                            this.root = info.root_;
                            this.Z();
                        }
                        if (info.hasIdfa()) {
                            this.bitField0 |= 32;
                            this.idfa = info.idfa_;
                            this.Z();
                        }
                        if (info.hasControlSeq()) {
                            this.bitField0 |= 64;
                            this.controlSeq = info.controlSeq_;
                            this.Z();
                        }
                        if (info.hasCustomer()) {
                            this.bitField0 |= 128;
                            this.customer = info.customer_;
                            this.Z();
                        }
                        this.mergeUnknownFieldSet(info.unknownFields);
                        this.Z();
                        return this;
                    }

                    public StaticInfoBuilder mergeFromStream(q input, af extensionRegistry) throws IOException {
                        Msgpkg.Package.ExternalInfo.StaticInfo info = null;
                        Msgpkg.Package.ExternalInfo.StaticInfo info1;
                        try {
                            try {
                                info1 = Msgpkg.Package.ExternalInfo.StaticInfo.PARSER.b(input, extensionRegistry);
                            } catch (InvalidProtocolBufferException e) {
                                info = (Msgpkg.Package.ExternalInfo.StaticInfo) e.getUnfinishedMessage();
                                throw e.unwrapIOException();
                            }
                        } catch (Throwable e) {
                            if (info != null) {
                                this.mergeFromInfo(info);
                            }
                            throw e;
                        }
                        if (info1 != null) {
                            this.mergeFromInfo(info1);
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
                        this.Z();
                        return this;
                    }

                    public StaticInfoBuilder clearDevice() {
                        this.bitField0 &= -2;
                        this.device = Msgpkg.Package.ExternalInfo.StaticInfo.getDefaultInstance().getDevice();
                        this.Z();
                        return this;
                    }

                    public StaticInfoBuilder setDeviceBytes(ByteString device) {
                        if (device == null) {
                            throw new NullPointerException();
                        }
                        this.bitField0 |= 1;
                        this.device = device;
                        this.Z();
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
                        this.Z();
                        return this;
                    }

                    public StaticInfoBuilder clearOs() {
                        this.bitField0 &= -3;
                        this.os = Msgpkg.Package.ExternalInfo.StaticInfo.getDefaultInstance().getOs();
                        this.Z();
                        return this;
                    }

                    public StaticInfoBuilder setOsBytes(ByteString os) {
                        if (os == null) {
                            throw new NullPointerException();
                        }
                        this.bitField0 |= 2;
                        this.os = os;
                        this.Z();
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
                        this.Z();
                        return this;
                    }

                    public StaticInfoBuilder clearSdkVersion() {
                        this.bitField0 &= -5;
                        this.sdkVersion = Msgpkg.Package.ExternalInfo.StaticInfo.getDefaultInstance().getSdkVersion();
                        this.Z();
                        return this;
                    }

                    public StaticInfoBuilder setSdkVersionBytes(ByteString sdkVersion) {
                        if (sdkVersion == null) {
                            throw new NullPointerException();
                        }
                        this.bitField0 |= 4;
                        this.sdkVersion = sdkVersion;
                        this.Z();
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
                        this.Z();
                        return this;
                    }

                    public StaticInfoBuilder clearSysVersion() {
                        this.bitField0 &= -9;
                        this.sysVersion = Msgpkg.Package.ExternalInfo.StaticInfo.getDefaultInstance().getSysVersion();
                        this.Z();
                        return this;
                    }

                    public StaticInfoBuilder setSysVersionBytes(ByteString sysVersion) {
                        if (sysVersion == null) {
                            throw new NullPointerException();
                        }
                        this.bitField0 |= 8;
                        this.sysVersion = sysVersion;
                        this.Z();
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
                        this.Z();
                        return this;
                    }

                    public StaticInfoBuilder clearRoot() {
                        this.bitField0 &= -17;
                        this.root = Msgpkg.Package.ExternalInfo.StaticInfo.getDefaultInstance().getRoot();
                        this.Z();
                        return this;
                    }

                    public StaticInfoBuilder setRootBytes(ByteString root) {
                        if (root == null) {
                            throw new NullPointerException();
                        }
                        this.bitField0 |= 16;
                        this.root = root;
                        this.Z();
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
                        this.Z();
                        return this;
                    }

                    public StaticInfoBuilder clearIdfa() {
                        this.bitField0 &= -33;
                        this.idfa = Msgpkg.Package.ExternalInfo.StaticInfo.getDefaultInstance().getIdfa();
                        this.Z();
                        return this;
                    }

                    public StaticInfoBuilder setIdfaBytes(ByteString idfa) {
                        if (idfa == null) {
                            throw new NullPointerException();
                        }
                        this.bitField0 |= 32;
                        this.idfa = idfa;
                        this.Z();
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
                        this.Z();
                        return this;
                    }

                    public StaticInfoBuilder clearControlSeq() {
                        this.bitField0 &= -65;
                        this.controlSeq = Msgpkg.Package.ExternalInfo.StaticInfo.getDefaultInstance().getControlSeq();
                        this.Z();
                        return this;
                    }

                    public StaticInfoBuilder setControlSeqBytes(ByteString controlSeq) {
                        if (controlSeq == null) {
                            throw new NullPointerException();
                        }
                        this.bitField0 |= 64;
                        this.controlSeq = controlSeq;
                        this.Z();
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
                        this.Z();
                        return this;
                    }

                    public StaticInfoBuilder clearCustomer() {
                        this.bitField0 &= -129;
                        this.customer = Msgpkg.Package.ExternalInfo.StaticInfo.getDefaultInstance().getCustomer();
                        this.Z();
                        return this;
                    }

                    public StaticInfoBuilder setCustomerBytes(ByteString customer) {
                        if (customer == null) {
                            throw new NullPointerException();
                        }
                        this.bitField0 |= 128;
                        this.customer = customer;
                        this.Z();
                        return this;
                    }

                    public final StaticInfoBuilder replaceUnknownFields(ck unknownFields) {
                        return (StaticInfoBuilder) super.d(unknownFields);
                    }

                    public final StaticInfoBuilder mergeUnknownFieldSet(ck unknownFields) {
                        return (StaticInfoBuilder) super.c(unknownFields);
                    }

                    @Override
                    public final boolean isInitialized() {
                        return true;
                    }
                }
            }
        }
    }
}
