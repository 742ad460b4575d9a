/* Stand-in for the C++ runtime (libc++_shared.so) that the tunnel core loads first: empty, as the
   stand-in engines are written in C with their logic in Java (stubs/java). */
