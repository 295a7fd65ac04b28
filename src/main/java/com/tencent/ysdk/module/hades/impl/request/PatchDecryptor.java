package com.tencent.ysdk.module.hades.impl.request;

import com.tencent.ysdk.libware.encrypt.Encryptor;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PatchDecryptor
{
  private static final String TAG = PatchDecryptor.class.getSimpleName();

  public PatchDecryptor()
  {
  }

  private byte[] toKeyBytes(String main)
  {
    return Encryptor.toBytes(main);
  }

  public boolean transformFile(int mode, File patchFile, File patchOut, String main)
  {
    boolean result = false;
    if ((mode == Cipher.ENCRYPT_MODE) || (mode == Cipher.DECRYPT_MODE)) {
      FileChannel outFileChannel = null;
      FileChannel inFileChannel = null;
      Cipher cipher;
      try
      {
        cipher = Cipher.getInstance("AES/CFB/NoPadding");

        byte[] keyBytes = toKeyBytes(main);
        inFileChannel = new RandomAccessFile(patchFile, "r").getChannel();
        outFileChannel = new RandomAccessFile(patchOut, "rw").getChannel();

        IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[cipher.getBlockSize()]);
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        cipher.init(mode, keySpec, ivParameterSpec);
        ByteBuffer buffer = ByteBuffer.allocate(1024);
        while (inFileChannel.read(buffer) != -1)
        {
          buffer.flip();
          byte[] bytes = new byte[buffer.remaining()];
          buffer.get(bytes, 0, bytes.length);
          byte[] result_bytes = cipher.doFinal(bytes);
          ByteBuffer result_buffer = ByteBuffer.wrap(result_bytes);
          outFileChannel.write(result_buffer);
          buffer.clear();
        }

        result = true;

      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      finally {
        try{
          if (inFileChannel != null)
            inFileChannel.close();
          if (outFileChannel != null)
            outFileChannel.close();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    return result;
  }
}
