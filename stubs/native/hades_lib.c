/* Stand-in for the hot-patch engine's native library libhades_lib.so, which cannot be had.
 * HadesApi.checkEnv only checks that it loads; it exports nothing. See README. */
