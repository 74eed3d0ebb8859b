%snm.obj: %sdp
	$(CC) $(CFLAGS) %cop%inp%scd

