/*
 * Decodes a read-only Geom message from protocol buffer wire format; it holds a type enum plus
 * node fields (id, latitude, longitude, elevation) and segment fields (start and end node index,
 * speed). The parsing constructor reads tags until end of input, sets one presence bit in
 * bitField0_ for each field it sees, and keeps unrecognised tags and enum numbers as raw bytes in
 * unknownFields. getSerializedSize and writeTo walk the same presence bits in field order, so only
 * fields that were read are emitted again, followed by the kept unknown bytes.
 */
package com.draradex.protobuf;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class DraradexProtobuf {
  private DraradexProtobuf() {
  }

  /**
   * The body is empty, so the registry is left unchanged.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  public static final class Geom extends
      GeneratedMessageLite
      implements GeomOrBuilder {
    private Geom(boolean noInit) {
      this.unknownFields = ByteString.EMPTY;
    }

    private static final Geom defaultInstance = new Geom(true);
    static {
      // After initFields the default instance has type NODE and all numbers zero, but bitField0_
      // stays 0, so its hasType() and isInitialized() are false.
      defaultInstance.initFields();
    }

    private int bitField0_;
    private GeomType type_;

    public static Parser<Geom> PARSER =
        new AbstractParser<Geom>() {
          @Override
          public final Geom parsePartialFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
            // Partial parsing skips the required-field check; AbstractParser's non-partial entry
            // points, such as parseDelimitedFrom, run isInitialized afterwards and throw if type
            // is absent.
            return new Geom(input, extensionRegistry);
          }
        };

    private final ByteString unknownFields;

    /**
     * -1 means not yet computed; 1 and 0 cache a true or false isInitialized result.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    private Geom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Defaults are set first, so fields missing from the input read as NODE or zero.
      initFields();
      ByteString.Output byteString =
          ByteString.newOutput();
      CodedOutputStream byteStringStream =
          CodedOutputStream.newInstance(byteString);
      boolean done = false;

      try {
        while (!done) {
          // readTag returns 0 at end of input; otherwise the tag is field number times 8 plus wire
          // type, so 8 is field 1 as a varint and 64 is field 8.
          int tag = input.readTag();
          switch (tag) {
          case 0:
            done = true;
            break;
          default:
          {
            // The unread field is copied into byteStringStream; a false result (an end-group tag)
            // stops the loop.
            if (!parseUnknownField(input, byteStringStream, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 8: {
            int rawValue = input.readEnum();
            GeomType value = GeomType.valueOf(rawValue);
            // For example, raw value 5 matches neither enum constant, so tag 8 and varint 5 are
            // written back unchanged and bit 0x1 stays clear, leaving hasType() false.
            if (value == null) {
              // Keep unrecognised enum values as unknown fields
              byteStringStream.writeRawVarint32(tag);
              byteStringStream.writeRawVarint32(rawValue);
            } else {
              bitField0_ |= 0x00000001;
              type_ = value;
            }
            break;
          }
          case 16: {
            bitField0_ |= 0x00000002;
            nodeId_ = input.readUInt64();
            break;
          }
          case 24: {
            bitField0_ |= 0x00000004;
            // sint64 uses zigzag encoding, so small negative values stay short, e.g. -1 travels as
            // 1.
            nodeLat_ = input.readSInt64();
            break;
          }
          case 32: {
            bitField0_ |= 0x00000008;
            nodeLon_ = input.readSInt64();
            break;
          }
          case 40: {
            bitField0_ |= 0x00000010;
            nodeElevation_ = input.readInt32();
            break;
          }
          case 48: {
            bitField0_ |= 0x00000020;
            segmentStartNodeIndex_ = input.readUInt32();
            break;
          }
          case 56: {
            bitField0_ |= 0x00000040;
            segmentEndNodeIndex_ = input.readUInt32();
            break;
          }
          case 64: {
            bitField0_ |= 0x00000080;
            segmentSpeed_ = input.readInt32();
            break;
          }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partly filled message is attached so a caller can see what was read before the
        // failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        try {
          // Flushing must come before toByteString, or bytes still buffered in the
          // CodedOutputStream would be missing from unknownFields.
          byteStringStream.flush();
        } catch (IOException e) {
          // Should not happen
        } finally {
          // Placed in an inner finally so unknownFields is set even when flush throws.
          unknownFields = byteString.toByteString();
        }
        makeExtensionsImmutable();
      }
    }

    public static Geom getDefaultInstance() {
      return defaultInstance;
    }

    public Geom getDefaultInstanceForType() {
      return defaultInstance;
    }

    @Override
    public Parser<Geom> getParserForType() {
      return PARSER;
    }

    // Geom is only read: there is no builder.
    public Builder<Geom, ?> newBuilderForType() {
      throw new UnsupportedOperationException();
    }

    public Builder<Geom, ?> toBuilder() {
      throw new UnsupportedOperationException();
    }

    public void writeTo(CodedOutputStream output) throws IOException {
      // Fills the size cache before writing; the returned value is not needed here.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeEnum(1, type_.getNumber());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt64(2, nodeId_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeSInt64(3, nodeLat_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeSInt64(4, nodeLon_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeInt32(5, nodeElevation_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeUInt32(6, segmentStartNodeIndex_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeUInt32(7, segmentEndNodeIndex_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeInt32(8, segmentSpeed_);
      }
      // Unknown bytes go after all known fields, so unrecognised fields and enum numbers survive a
      // write, though not in their first position.
      output.writeRawBytes(unknownFields);
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // The message is not changed after parsing, so a cached size stays valid.
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream.computeEnumSize(1, type_.getNumber());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream.computeUInt64Size(2, nodeId_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream.computeSInt64Size(3, nodeLat_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream.computeSInt64Size(4, nodeLon_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream.computeInt32Size(5, nodeElevation_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream.computeUInt32Size(6, segmentStartNodeIndex_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += CodedOutputStream.computeUInt32Size(7, segmentEndNodeIndex_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += CodedOutputStream.computeInt32Size(8, segmentSpeed_);
      }
      // unknownFields is already encoded, so its byte count is added as it stands.
      size += unknownFields.size();
      memoizedSerializedSize = size;
      return size;
    }

    public static Geom parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input);
    }
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // Only the type field is required: it must have been read with a number that maps to NODE or
      // SEGMENT.
      if (!hasType()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public static enum GeomType implements Internal.EnumLite {
      /**
       * The first argument is an index that the constructor discards; only the second becomes
       * getNumber().
       */
      NODE(0, 0),
      SEGMENT(1, 1),
      ;


      private final int value;
      GeomType(int index, int value) {
        this.value = value;
      }

      public final int getNumber() {
        return value;
      }

      private static Internal.EnumLiteMap<GeomType>
          internalValueMap =
            new Internal.EnumLiteMap<GeomType>() {
              // Delegates to valueOf, so any number other than 0 or 1 maps to null.
              public GeomType findValueByNumber(int number) {
                return GeomType.valueOf(number);
              }
            };

      /**
       * A null result is the parser's signal to keep the number among unknown fields.
       */
      public static GeomType valueOf(int value) {
        switch (value) {
          case 0: return NODE;
          case 1: return SEGMENT;
          default: return null;
        }
      }
    }

    private long nodeId_;
    private long nodeLat_;

    private long nodeLon_;

    private int nodeElevation_;

    private int segmentStartNodeIndex_;

    private int segmentEndNodeIndex_;

    private int segmentSpeed_;

    private void initFields() {
      type_ = GeomType.NODE;
      nodeId_ = 0L;
      nodeLat_ = 0L;
      nodeLon_ = 0L;
      nodeElevation_ = 0;
      segmentStartNodeIndex_ = 0;
      segmentEndNodeIndex_ = 0;
      segmentSpeed_ = 0;
    }

    /**
     * getType() returns NODE even when the field was absent, so this bit is the only way to tell
     * an absent type from an explicit NODE.
     */
    public final boolean hasType() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public final GeomType getType() {
      return type_;
    }
    /**
     * The remaining fields have no presence check, so a zero read from input cannot be told apart
     * from a field that was never sent.
     */
    public final long getNodeId() {
      return nodeId_;
    }

    public final long getNodeLat() {
      return nodeLat_;
    }

    public final long getNodeLon() {
      return nodeLon_;
    }

    public final int getSegmentStartNodeIndex() {
      return segmentStartNodeIndex_;
    }

    public final int getSegmentEndNodeIndex() {
      return segmentEndNodeIndex_;
    }

    public final int getSegmentSpeed() {
      return segmentSpeed_;
    }

  }

  /**
   * Adds nothing beyond MessageLiteOrBuilder.
   */
  public interface GeomOrBuilder
      extends MessageLiteOrBuilder {
  }
}
